/*
 * Pairs a home and an away Team for one fixture, with a note that stays empty unless it is set.
 */
package com.telririo;

import java.io.Serializable;

public class Match implements Serializable {

    private Team home;
    private Team away;
    /**
     * The note starts empty, not null, so a match with no players and no note lists an empty
     * result.
     */
    private String note = "";

    public Match(Team home, Team away){
        this.setHome(home);
        this.setAway(away);
    }

    public Team getHome() {
        return home;
    }

    public void setHome(Team home) {
        this.home = home;
    }

    public Team getAway() {
        return away;
    }

    public void setAway(Team away) {
        this.away = away;
    }

    public String getNote(){
        return this.note;
    }
    public void setNote(String note){
        this.note = note;
    }
}
