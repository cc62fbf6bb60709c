/*
 * Plain mutable holder for one matchday row. Its five strings are stored by the setters and read
 * back unchanged, with no checks, copying or defaults, so any field never set reads null. Nothing
 * here tells a score from a date in the result.
 */
package com.telririo;

/**
 * One row of the matchday list: both team names, their crest slugs and the result ("2-1", or the
 * date of a match not yet played).
 */
public class MatchSummary {

    private String homeName;
    private String homeSlug;
    private String awayName;
    private String awaySlug;
    private String result;

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeSlug() {
        return homeSlug;
    }

    public void setHomeSlug(String homeSlug) {
        this.homeSlug = homeSlug;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwaySlug() {
        return awaySlug;
    }

    public void setAwaySlug(String awaySlug) {
        this.awaySlug = awaySlug;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
