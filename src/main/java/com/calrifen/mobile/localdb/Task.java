/*
 * Serializable holder for one TASK row. jobId holds the _id of the owning Job and is the value
 * that TaskDao.findTasksByJobId matches when a Job loads its tasks. session and taskDao are
 * transient, so they are not serialized with the Task.
 */
package com.calrifen.mobile.localdb;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "TASK".
 */
public class Task implements Serializable {

    private Long id;
    private String name;
    private int type;
    private int progress;
    private String delegateTo;
    private Date dueDate;
    /**
     * jobId is a primitive, so every Task has a job id, and it is 0 if never set.
     */
    private long jobId;

    /** Used to resolve relations */
    private transient DaoSession session;

    private transient TaskDao taskDao;

    private Job job;
    private Long cachedJobId;

    public Task() {
    }

    /**
     * The argument order matches the order in which TaskDao.readEntity reads the columns, with
     * jobId last.
     */
    public Task(Long id, String name, int type, int progress, String delegateTo, Date dueDate, long jobId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.progress = progress;
        this.delegateTo = delegateTo;
        this.dueDate = dueDate;
        this.jobId = jobId;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final int getProgress() {
		return progress;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final void setDelegateTo(String delegateTo) {
        this.delegateTo = delegateTo;
    }

    public final String getDelegateTo() {
        return delegateTo;
    }

    public final void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public final Date getDueDate() {
        return dueDate;
    }

    public final void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public final long getJobId() {
        return jobId;
    }

    public final void setJob(Job job) {
        synchronized (this) {
            this.job = job;
            // job must be non-null and must have a non-null id, because getId's Long is unboxed
            // into jobId. A Job that was never inserted therefore throws NullPointerException
            // here.
            jobId = job.getId();
            cachedJobId = jobId;
        }
    }

    /**
     * TaskDao.attachEntity calls this. Passing null clears both session and taskDao.
     */
    public final void setSession(DaoSession session) {
    	this.session = session;
    	taskDao = session != null ? session.getTaskDao() : null;
	}

}
