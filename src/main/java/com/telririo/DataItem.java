/*
 * Holds one item with a name, a notified flag and a point count, plus two optional flags. The
 * shorter constructors leave the flags they omit null. The matching getters then return null, and
 * unboxing that into a boolean throws NullPointerException.
 */
package com.telririo;

public class DataItem {

    private String name;
    private Boolean notified;
    private Integer points;
    private Boolean notificationsFutmondo;
    private Boolean extra;

    /**
     * The title argument is stored as name, and the two optional flags stay null.
     */
    public DataItem(String title, Boolean notified, Integer points) {
        this.name = title;
        this.notified = notified;
        this.points = points;
    }

    public DataItem(String title, Boolean notified, Integer points, Boolean notificationFutmondo) {
        this.name = title;
        this.notified = notified;
        this.points = points;
        this.notificationsFutmondo = notificationFutmondo;
    }

    public DataItem(String title, Boolean notified, Integer points, Boolean notificationFutmondo, Boolean extra) {
        this.name = title;
        this.notified = notified;
        this.points = points;
        this.notificationsFutmondo = notificationFutmondo;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public Boolean getNotified() {
        return notified;
    }

    public Integer getPoints() {
        return points;
    }

    public Boolean getNotificationsFutmondo() { return notificationsFutmondo; }

    public Boolean getExtra() { return extra; }
}
