package com.selverix.d2e.system.jobhistory;

import java.text.DateFormat;
import java.util.Date;

/**
 * This class represents a history "journal" entry. It holds the name of the
 * report, the date of occurrence, the type of the entry, a description, a
 * status, a level, a detail (e.g. the requestor name), a remark (e.g. the
 * requestor reference) and a duration.
 */
public class JobHistoryRecord {
    /** Job type */
    public final static int TYPE_STARTED = 1;

    /** Job type */
    public final static int TYPE_STOPPED = 2;

    /** Job type */
    public final static int TYPE_ERROR = 3;

    /** Job type */
    public final static int TYPE_FINISHED = 4;

    /** Job type */
    public final static int TYPE_SUSPENDED = 5;

    /** Job type */
    public final static int TYPE_RESUMED = 6;

    /** Job type */
    public final static int TYPE_QUEUED = 7;

    /** Job type */
    public final static int TYPE_EXCEPTION = 8;

    /** Name of the report */
    private String reportName;

    /** Date of occurrence */
    private Date timestamp;

    /** Type of the History entry */
    private int type;

    /** Description of the History entry */
    private String description;

    /** Status of this history record */
    private int status = 0;

    /** Level of this history record */
    private int level = 0;

    /** Detail of the entry */
    private String detail;

    /** Remark for the entry */
    private String remark;

    /** Duration of the entry */
    private long duration = 0;

    /**
     * Creates a new JobHistoryRecord In addition to the parameters indicated,
     * this will set the timestamp to the current time.
     * 
     * @param reportName
     *        the name of the job report
     * @param type
     *        the type of this job record
     * @param description
     *        the description of the history entry
     * @see JobHistoryRecord#TYPE_STARTED
     * @see JobHistoryRecord#TYPE_STOPPED
     * @see JobHistoryRecord#TYPE_ERROR
     * @see JobHistoryRecord#TYPE_FINISHED
     * @see JobHistoryRecord#TYPE_SUSPENDED
     * @see JobHistoryRecord#TYPE_RESUMED
     * @see JobHistoryRecord#TYPE_QUEUED
     * @see JobHistoryRecord#TYPE_EXCEPTION
     * @see JobHistoryRecord#setDetail
     */
    public JobHistoryRecord(String reportName, int type, String description) {
        // Detail and remark are left null until set, while status, level and duration default to
        // 0.
        this.reportName = reportName;
        this.type = type;
        this.description = description;
        // The time of construction is used, not a time carried by the message; setTimestamp can
        // replace it.
        timestamp = new Date(System.currentTimeMillis());
    }

    /**
     * Sets the status of this history entry.
     * 
     * @param status
     *        the status code
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the level of this history entry.
     * 
     * @param level
     *        the level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reveals the status of this history entry.
     * 
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Reveals the level of this history entry.
     * 
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * Reveals the description of this history entry.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the type of the job record.
     * 
     * @return type the type of the job record
     * @see JobHistoryRecord#TYPE_STARTED
     * @see JobHistoryRecord#TYPE_STOPPED
     * @see JobHistoryRecord#TYPE_ERROR
     * @see JobHistoryRecord#TYPE_FINISHED
     * @see JobHistoryRecord#TYPE_SUSPENDED
     * @see JobHistoryRecord#TYPE_RESUMED
     * @see JobHistoryRecord#TYPE_QUEUED
     * @see JobHistoryRecord#TYPE_EXCEPTION
     */
    public int getType() {
        return type;
    }

    /**
     * Gets the name of the report.
     * 
     * @return java.lang.String the name of the report
     */
    public String getReportName() {
        return reportName;
    }

    /**
     * Reveals the date on which this history entry occurred.
     * 
     * @return the date of this event occurrence
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp for this job history file entry.
     * 
     * @param timestamp
     *        a <code>Date</code> object representing the occurrence
     * @see java.util.Date
     */
    public void setTimestamp(Date timestamp) {
        // The Date is kept by reference, so later changes to the caller's object show up here.
        this.timestamp = timestamp;
    }

    /**
     * Formats the timestamp as a date time object according to the default Date
     * formatting.
     * 
     * @return the formatted date
     */
    public String formatTimestamp() {
        // This uses the JVM default locale and time zone, so output varies between hosts, and a
        // null timestamp would fail here.
        return DateFormat.getDateTimeInstance().format(this.timestamp);
    }

    /**
     * Reveals the duration of the job record.
     * 
     * @return the duration of the job
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Sets the duration of the job record.
     * 
     * @param duration
     *        the duration of the job
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Reveals the detail of the job record.
     * 
     * @return the detail of the job
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Sets the detail of the job record, e.g. the requestor name.
     * 
     * @param detail
     *        the detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Reveals the remark of the job record.
     * 
     * @return the remark of the job record
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets the remark of the job record. This is an extra information
     * associated with the job.
     * 
     * @param remark
     *        the remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
