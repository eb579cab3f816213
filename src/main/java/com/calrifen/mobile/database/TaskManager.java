package com.calrifen.mobile.database;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.JobDao;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.localdb.TaskDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * ModelManager for {@link Task}, initialize DAO
 */

public final class TaskManager {

    private static TaskDao taskDao;
    private static JobDao jobDao;

    public static TaskManager instance;

    private TaskManager() {
        // Both fields are static but assigned here, so they stay null until init() runs after
        // DatabaseHolder.initialize().
        this.jobDao = DatabaseHolder.session.getJobDao();
        this.taskDao = DatabaseHolder.session.getTaskDao();
    }

    public static void init() {
        if ( instance == null ) {
            instance = new TaskManager();
        }
    }

    /**
     * rounding progress
     *
     * @param value value
     * @return rounded value
     */
    private static float roundToTwoDecimals(float value) {
        // The value is rounded from its Float.toString text, so 33.333332f gives "33.333332" and
        // rounds half up to 33.33. The float result may still not be exact in binary.
        BigDecimal decimal = new BigDecimal( Float.toString( value ) );
        decimal = decimal.setScale( 2, BigDecimal.ROUND_HALF_UP );
        return decimal.floatValue();
    }

    /**
     * Find Task by id
     *
     * @param id Long value
     * @return task value
     */
    public static Task findById(Long id) {
        return (Task) taskDao.load( id );
    }

    private static List findByJobAndTitle(Long jobId, String title) {
        return taskDao.queryBuilder()
                .where(TaskDao.Properties.JobId.eq(jobId),
                        TaskDao.Properties.TaskName.eq(title))
                .list();
    }

    /**
     * Add new task
     *
     * @param task value
     * @return isAdded value
     */
    public static boolean addTask(Task task) {
        boolean isAdded = false;

        if (!isDuplicate(task)) {
            // The job progress is recomputed after the insert, so a row for the task's jobId must
            // exist.
            taskDao.insert(task);

            //update job progress
            Long jobId = task.getJobId();
            updateJobProgress(jobId);


            isAdded = true;
        }

        return isAdded;
    }

    /**
     * Delete Task by id and update the progress of its job
     *
     * @param id Long value
     */
    public static void deleteTask(Long id) {
        // The job id is read before the delete, because the row is gone afterwards. An id with no
        // task throws NullPointerException here.
        Long jobId = findById(id).getJobId();
        taskDao.deleteByKey( id );

        // Removing a job's last task sets its progress back to 100.
        updateJobProgress(jobId);
    }

    /**
     * update updateTask
     *
     * @param task value
     * @return isUpdated value
     */
    public static boolean updateTask(Task task) {
        boolean isUpdated = false;

        if (!isDuplicate(task)) {
            taskDao.update(task);

            //update job progress
            Long jobId = task.getJobId();
            // The job progress is recomputed from the task list after the write. A change to the
            // job id updates only the new job.
            updateJobProgress(jobId);


            isUpdated = true;
        }

        return isUpdated;
    }

    /**
     * list overdue list
     *
     * @return result value
     */
    public static List listOverdue () {
        // No fields are zeroed, so the cutoff is the current instant, unlike
        // JobManager.listOverdue, which starts at the top of the hour.
        Calendar today = Calendar.getInstance();
        today.setLenient(false);
        Date start = today.getTime();

        return taskDao.queryBuilder()
                .where( TaskDao.Properties.TaskProgress.notEq( 100 )  ,
                        TaskDao.Properties.TaskDueDate.isNotNull() ,
                        TaskDao.Properties.TaskDueDate.lt( start ) )
                .list();
    }

    /**
     * list up to 20 unfinished tasks due within 10 days from today
     *
     * @return result value
     */
    public static List listUpcoming () {
        Calendar today = Calendar.getInstance();
        today.setLenient( false );
        today.set( Calendar.HOUR_OF_DAY , 0 );
        today.set( Calendar.MINUTE , 0 );
        today.set( Calendar.SECOND , 0 );
        today.set( Calendar.MILLISECOND , 0 );
        // The window runs from midnight today to midnight ten days later, the same as
        // JobManager.listUpcoming.
        Date start = today.getTime();

        today.add( Calendar.DAY_OF_MONTH , 10 );
        Date end = today.getTime();

        return taskDao.queryBuilder()
                .where( TaskDao.Properties.TaskProgress.notEq( 100 )  ,
                        TaskDao.Properties.TaskDueDate.isNotNull() ,
                        TaskDao.Properties.TaskDueDate.between( start , end ) )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskType } )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskDueDate } )
                .limit( 20 )
                .list();
    }

    /**
     * list all task for job, unfinished tasks first
     *
     * @param id job id
     * @return result value
     */
    public static List listForJob (Long id) {
        // The two results are concatenated, so all rows of the first query precede all rows of the
        // second.
        List unfinishedTasks = taskDao.queryBuilder()
                .where( TaskDao.Properties.JobId.eq( id ) ,
                        TaskDao.Properties.TaskProgress.notEq( 100 ) )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskType } )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskDueDate } )
                .list();

        List finishedTasks = taskDao.queryBuilder()
                .where( TaskDao.Properties.JobId.eq( id ) ,
                        TaskDao.Properties.TaskProgress.eq( 100 ) )
                .list();

        List result = new ArrayList();
        result.addAll( unfinishedTasks );
        result.addAll( finishedTasks );

        return result;
    }

    /**
     * list all task by job id
     *
     * @param id value
     * @return result value
     */
    private static List listByJob (Long id) {
        return taskDao.queryBuilder()
                .where( TaskDao.Properties.JobId.eq( id ) , new WhereCondition[0] )
                .list();
    }

    /**
     * delete all
     *
     */
    public static void deleteAll() {
        taskDao.deleteAll();
    }

    /**
     * list all tasks, unfinished tasks first
     *
     * @return result value
     */
    public static List listAll() {
        // The two results are concatenated, so all rows of the first query precede all rows of the
        // second.
        List unfinishedTasks = taskDao.queryBuilder()
                .where( TaskDao.Properties.TaskProgress.notEq( 100 ) , new WhereCondition[0] )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskType } )
                .orderDesc( TaskDao.Properties.TaskProgress )
                .orderAsc( new Property[]{ TaskDao.Properties.TaskDueDate } )
                .list();

        List finishedTasks = taskDao.queryBuilder()
                .where( TaskDao.Properties.TaskProgress.eq( 100 ) , new WhereCondition[0] )
                .list();

        List result = new ArrayList();
        result.addAll( unfinishedTasks );
        result.addAll( finishedTasks );

        return result;
    }

    /**
     * save task, update it if a task with the same name exists in the job, else insert
     *
     * @param task value
     */
    public static void saveTask(Task task) {
        Long jobId = task.getJobId();
        String taskName = task.getName();
        boolean isSame = false;

        List<Task> itemList = findByJobAndTitle(jobId, taskName);

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                Long existJobId = Long.valueOf(itemList.get(i).getJobId());
                // A task matches only on both the same job and the exact name; the ids are not
                // compared.
                if (existJobId.equals(jobId) && taskName.equals(itemList.get(i).getName())) {
                    isSame = true;
                    break;
                }
            }
        }

        if (isSame) {
            taskDao.update(task);
        } else {
            taskDao.insert(task);
        }
    }

    /**
     * update job progress to the average progress of its tasks, 100 when it has none
     *
     * @param jobId value
     */
    public static void updateJobProgress(Long jobId) {
        // Starting at 100 makes a job with no tasks count as complete.
        float progress = 100;
        List<Task> taskList = listByJob(jobId);
        int count = taskList.size();

        if (count > 0) {
            int sum = 0;
            for (int i = 0; i < count; i++) {
                int tempProgress = taskList.get(i).getProgress();
                sum = sum + tempProgress;
            }

            // The float cast avoids integer division. Tasks at 100, 0 and 0 give 100 / 3f =
            // 33.333332, stored as 33.33, where int division would give 33.
            progress = sum / (float) count;
            progress = roundToTwoDecimals(progress);
        }
        // The job must exist; a missing row makes setProgress throw NullPointerException.
        Job tempJob = (Job) jobDao.load( jobId );
        tempJob.setProgress(progress);
        jobDao.update( tempJob );
    }

    /**
     * check duplicate
     *
     * @param task value
     * @return isSame value
     */
    private static boolean isDuplicate(Task task) {
        boolean isSame = false;
        Long jobId = task.getJobId();
        Long id = task.getId();
        String name = task.getName();
        List<Task> itemList = findByJobAndTitle(jobId, name);

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                Long existJobId = itemList.get(i).getJobId();
                Long existId = itemList.get(i).getId();
                // Stored ids are taken as non-null. A task with a null id counts as a duplicate of
                // any task with the same name in the same job.
                if (existJobId.equals(jobId) && name.equals(itemList.get(i).getName()) && !existId.equals(id)) {
                    isSame = true;
                    break;
                }
            }
        }

        return isSame;
    }
}
