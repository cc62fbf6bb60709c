/*
 * Serializable holder of a name, a description and two flags. The constructor sets each one
 * through its setter.
 */
package com.telririo;

import java.io.Serializable;

public class Option implements Serializable{

    private String name;
    private String description;
    /**
     * Both flags are boxed Booleans, so they can be null as well as true or false. The getters
     * return that value as it is.
     */
    private Boolean active;
    private Boolean visible;

    public Option(String name, String description, Boolean active, Boolean visible){
        this.setName(name);
        this.setActive(active);
        this.setVisible(visible);
        this.setDescription(description);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
