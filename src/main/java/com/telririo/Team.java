/*
 * Holds one side of a match: its name, its score, and two player lists, players and substitutes.
 */
package com.telririo;

import java.io.Serializable;
import java.util.ArrayList;

public class Team implements Serializable {

    private String name;
    private Integer score;
    /**
     * The constructor and setPlayers keep the list they are given rather than a copy, so later
     * changes to that list show here.
     */
    private ArrayList<PlayerStats> players;
    /**
     * Substitutes are kept apart from players. Only players decides whether JornadaFragment shows
     * a score.
     */
    private ArrayList<PlayerStats> substitutes;

    /**
     * JornadaFragment calls players.size() and score.toString(), so for listed matches neither
     * should be null.
     */
    public Team(String name, Integer score, ArrayList<PlayerStats> players, ArrayList<PlayerStats> substitutes){
        this.setName(name);
        this.setScore(score);
        this.setPlayers(players);
        this.setSubstitutes(substitutes);
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public ArrayList<PlayerStats> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<PlayerStats> players) {
        this.players = players;
    }

    public ArrayList<PlayerStats> getSubstitutes() {
        return substitutes;
    }

    public void setSubstitutes(ArrayList<PlayerStats> substitutes) {
        this.substitutes = substitutes;
    }
}
