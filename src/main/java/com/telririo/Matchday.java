/*
 * Holds a matchday number and its matches in the order they were added.
 */
package com.telririo;

import java.io.Serializable;
import java.util.ArrayList;

public class Matchday implements Serializable {

    /**
     * Stays zero until setNumber is called.
     */
    private Integer number = 0;
    private ArrayList<Match> matches;

    public Matchday(){
        this.matches = new ArrayList<>();
    }

    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Returns the live list, so changes made through it change the matchday.
     */
    public ArrayList<Match> getMatches() {
        return this.matches;
    }

    public void addMatch(Match match) {
        this.matches.add(match);
    }
}
