package com.renvazo.user.runfaster.model;

/**
 * Holds one heart-rate test record as eight text values: time, date, state, average, lowest and
 * highest bpm, test time and results.
 */
public class HistoryRecordsModel {
    private String Time;
    private String Date;
    private String State;
    private String AverageBpm;
    private String TestTime;
    private String LowestBpm;
    private String HighestBpm;
    private String Results;

    /**
     * The only constructor, so every record starts with all eight values; the order puts test time
     * between average and lowest bpm, not beside time and date. Bpm values are plain Strings, so
     * nothing checks that lowest is at most highest or that any value is numeric.
     */
    public HistoryRecordsModel(String time, String date, String state, String averageBpm, String testTime, String lowestBpm, String highestBpm, String results) {
        Time = time;
        Date = date;
        State = state;
        AverageBpm = averageBpm;
        TestTime = testTime;
        LowestBpm = lowestBpm;
        HighestBpm = highestBpm;
        Results = results;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAverageBpm() {
        return AverageBpm;
    }

    public void setAverageBpm(String averageBpm) {
        AverageBpm = averageBpm;
    }

    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(String testTime) {
        TestTime = testTime;
    }

    public String getLowestBpm() {
        return LowestBpm;
    }

    public void setLowestBpm(String lowestBpm) {
        LowestBpm = lowestBpm;
    }

    public String getHighestBpm() {
        return HighestBpm;
    }

    public void setHighestBpm(String highestBpm) {
        HighestBpm = highestBpm;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }
}
