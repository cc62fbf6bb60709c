/*
 * Serializable record of one player in a match: name, position, two point texts, three numbers,
 * and lists of goals, yellow cards and assists. The constructor sets the texts and starts the
 * lists empty. The three numbers are set separately.
 */
package com.telririo;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerStats implements Serializable{

    private String name;
    private String position;
    /**
     * This is text, not a number, so JornadaFragment tests it against a pattern before treating a
     * match as having data.
     */
    private String comunioPoints;
    private String futmondoPoints;
    /**
     * The constructor does not set points, rating or value, so each stays null until its setter
     * runs.
     */
    private Integer points;
    private Integer rating;
    private Integer value;
    private ArrayList<Integer> goals;
    private ArrayList<Integer> yellowCards;
    private ArrayList<Integer> assists;

    public PlayerStats(String name, String position, String comunioPoints,String futmondoPoints){
        this.setName(name);
        this.setPosition(position);
        this.setComunioPoints(comunioPoints);
        this.setFutmondoPoints(futmondoPoints);

        // The lists are created here, so the add methods and getters never meet a null list.
        this.goals = new ArrayList<>();
        this.yellowCards = new ArrayList<>();
        this.assists = new ArrayList<>();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getComunioPoints() {
        return this.comunioPoints;
    }

    public void setComunioPoints(String comunioPoints) {
        this.comunioPoints = comunioPoints;
    }

    /**
     * Returns the list itself, so adding to it has the same effect as calling addGoal.
     */
    public ArrayList<Integer> getGoals() {
        return this.goals;
    }

    public void addGoal(Integer goal) {
        this.goals.add(goal);
    }

    public ArrayList<Integer> getYellowCards() {
        return this.yellowCards;
    }

    public void addYellowCard(Integer yellowCard) {
        this.yellowCards.add(yellowCard);
    }

    public Integer getPoints() {
        return this.points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getRating() {
        return this.rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getValue() {
        return this.value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public ArrayList<Integer> getAssists() {
        return this.assists;
    }

    public void addAssist(Integer assist) {
        this.assists.add(assist);
    }

    /**
     * The Futmondo points are text, as the Comunio points are: a number, "-" or "?".
     */
    public String getFutmondoPoints(){
        return this.futmondoPoints;
    }
    public void setFutmondoPoints(String futmondoPoints){
        this.futmondoPoints = futmondoPoints;
    }

}
