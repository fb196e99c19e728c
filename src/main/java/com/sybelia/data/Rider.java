/*
 * Plain holder for one rider's details; EventSnapshot keys TimingEntry objects by its number and
 * maps its points to that number.
 */
package com.sybelia.data;

public class Rider {
    private int number;
    private String name;
    private String team;
    private String country;
    private String bike;
    private int points;

    public Rider() {
    }

    /**
     * Copies every field; the String fields end up sharing the same immutable objects.
     */
    public Rider(Rider instance) {
        number = instance.number;
        name = instance.name;
        team = instance.team;
        country = instance.country;
        bike = instance.bike;
        points = instance.points;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeam() {
        return team;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setBike(String bike) {
        this.bike = bike;
    }

    /**
     * Returns the bike value, as getLabelKey also does.
     */
    public String getTextureName() {
        return bike;
    }

    public String getLabelKey() {
        return bike;
    }

    /**
     * Same value as getNumber.
     */
    public int getId() {
        return number;
    }

    /**
     * Same value as getPoints.
     */
    public int getListIndex() {
        return points;
    }

    public int getPoints() {
        return points;
    }
}
