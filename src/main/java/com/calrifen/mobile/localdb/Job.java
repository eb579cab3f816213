package com.calrifen.mobile.localdb;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "JOB".
 */
public class Job implements Serializable {

    /**
     * id stays null until insert. getTasks() needs it set, because it is unboxed for the task
     * lookup.
     */
    private Long id;
    private String name;
    private int priority;
    private float progress;
    private Date dueDate;

    /** Used to resolve relations */
    private transient DaoSession session;

    private transient JobDao jobDao;

    /**
     * tasks is not transient, so a serialized Job carries any tasks already loaded. session is
     * transient, so a deserialized Job whose tasks were never loaded throws from getTasks until
     * setSession is called.
     */
    private List<Task> tasks;

    public Job() {
    }

    public Job(Long id, String name, int priority, float progress, Date dueDate) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.progress = progress;
        this.dueDate = dueDate;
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

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public final Date getDueDate() {
        return dueDate;
    }

    public final void setTasks(List tasks) {
        this.tasks = tasks;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public final List<Task> getTasks() {
        if (tasks == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. If two threads race, the first list stored wins and
            // the other result is dropped.
            List<Task> tasksNew = session.getTaskDao().findTasksByJobId(id);
            synchronized (this) {
                if(tasks == null) {
                    tasks = tasksNew;
                }
            }
        }
        return tasks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public final synchronized void resetTasks() {
        tasks = null;
    }

    public final void setSession(DaoSession session) {
    	this.session = session;
    	jobDao = session != null ? session.getJobDao() : null;
	}

}
