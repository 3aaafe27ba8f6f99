/*
 * Serializable record of one session that passes between screens in fragment arguments. Its fields
 * match the columns of RaceDatabase, plus the rowId that RaceDatabase.insertRace returns. Each
 * field has a getter and a setter, and the record itself checks no values. RaceFragment updates
 * status, lap and refuel counts, best lap and final duration on it as the race goes on, then
 * writes them back with updateRace.
 */
package com.dorbelio.rctimer;

public class RaceRecord implements java.io.Serializable {
    /**
     * RaceFragment treats 0 as practice and 1 as race for titles and for showing the race-time
     * section.
     */
    private int type;
    /**
     * 1 before the start, 2 while running and 3 after the finish, as RaceFragment sets it.
     */
    private int status;
    /**
     * Minutes, as the start dialog shows it; 0 means no total time is set.
     */
    private int duration;
    /**
     * Text taken from the race countdown when finishRace runs; it stays null until then.
     */
    private String finalDuration;
    /**
     * Tank duration in minutes; the refuel countdown restarts at this value.
     */
    private int tankDuration;
    private int nLaps;
    private int nRefuels;
    /**
     * Lap time text compared by position in RaceFragment.isFasterThanBest; it stays null until the
     * first lap.
     */
    private String bestLap;
    /**
     * car, driver and speedway hold ids that RaceDatabase's hasRaceWith queries match against.
     */
    private int car;
    private int driver;
    private int speedway;
    private String description;
    private boolean fuelControl;
    private boolean timeControl;
    private boolean handsfree;
    private String date;
    private String hour;
    /**
     * Set from insertRace when the race starts and 0 before that; lap and refuel rows refer to it.
     */
    private long rowId;

    public int getType() {
        return type;
    }

    public void setNRefuels(int nRefuels) {
        this.nRefuels = nRefuels;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setFinalDuration(String finalDuration) {
        this.finalDuration = finalDuration;
    }

    public void setFuelControl(boolean fuelControl) {
        this.fuelControl = fuelControl;
    }

    public int getDuration() {
        return duration;
    }

    public void setNLaps(int nLaps) {
        this.nLaps = nLaps;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setTimeControl(boolean timeControl) {
        this.timeControl = timeControl;
    }

    public int getTankDuration() {
        return tankDuration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHandsfree(boolean handsfree) {
        this.handsfree = handsfree;
    }

    public int getCar() {
        return car;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBestLap(String bestLap) {
        this.bestLap = bestLap;
    }

    public int getDriver() {
        return driver;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSpeedway() {
        return speedway;
    }

    public void setTankDuration(int tankDuration) {
        this.tankDuration = tankDuration;
    }

    public String getDescription() {
        return description;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public boolean isFuelControl() {
        return fuelControl;
    }

    public void setSpeedway(int speedway) {
        this.speedway = speedway;
    }

    public boolean isTimeControl() {
        return timeControl;
    }

    public boolean isHandsfree() {
        return handsfree;
    }

    public int getStatus() {
        return status;
    }

    public int getNLaps() {
        return nLaps;
    }

    public int getNRefuels() {
        return nRefuels;
    }

    public String getBestLap() {
        return bestLap;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public long getRowId() {
        return rowId;
    }

    public String getFinalDuration() {
        return finalDuration;
    }

}
