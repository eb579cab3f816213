package com.calrifen.mobile.database;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.JobDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * ModelManager for {@link Job}, initialize DAO
 */

public final class JobManager {

    private static JobDao jobDao;

    public static JobManager instance;

    private JobManager() {
        // The field is static but assigned here, so it stays null until init() runs after
        // DatabaseHolder.initialize().
        this.jobDao = DatabaseHolder.session.getJobDao();
    }

    public static void init() {
        if ( instance == null ) {
            instance = new JobManager();
        }
    }

    /**
     * Find job by id
     *
     * @param id Long value
     * @return job value
     */
    public static Job findById( Long id ) {
        return (Job) jobDao.load( id );
    }

    /**
     * Find job list by title
     *
     * @param title value
     * @return jobList value
     */
    private static List findByTitle( String title ) {
        return jobDao.queryBuilder()
                .where( JobDao.Properties.JobName.eq( title ) , new WhereCondition[0] )
                .list();
    }

    /**
     * Add new job, if not duplicate
     *
     * @param job value
     * @return added result
     */
    public static boolean addJob(Job job) {
        boolean isAdded = false;

        // A job whose name is held by another job is not added, and the method returns false.
        if ( !isDuplicate( job ) ) {
            jobDao.insert( job );
            isAdded = true;
        }

        return isAdded;
    }

    /**
     * Delete job by id
     *
     * @param id value
     */
    public static void deleteById( Long id ) {
        jobDao.deleteByKey( id );
    }

    /**
     * Delete all
     *
     */
    public static void deleteAll() {
        jobDao.deleteAll();
    }

    /**
     * Update job
     *
     * @param job value
     * @return isUpdated result
     */
    public static boolean updateJob(Job job) {
        boolean isUpdated = false;

        // An update is refused when another job already has the same name.
        if ( !isDuplicate( job ) ) {

            jobDao.update( job );
            isUpdated = true;
        }

        return isUpdated;
    }

    /**
     * List all
     *
     * @return jobDao value
     */
    public static List listAll() {
        return jobDao.loadAll();
    }

    /**
     * Save the job, insert it if no job with the same name exists, else update
     *
     * @param job value
     */
    public static void saveJob( Job job ) {
        String name = job.getName();
        boolean isSame = false;
        List<Job> itemList = findByTitle( name );

        // Only an exact, case-sensitive name match picks the first branch. The ids are not
        // compared, and a null name throws at equals.
        if ( itemList.size() > 0 ) {
            for ( int i = 0; i < itemList.size(); i++ ) {
                if ( name.equals( itemList.get( i ).getName() ) ) {
                    isSame = true;
                    break;
                }
            }
        }

        if( isSame ) {
            jobDao.update( job );
        } else {
            jobDao.insert( job);
        }
    }

    /**
     * List all sorted, unfinished jobs first
     *
     * @return result value
     */
    public static List listSorted () {
        // The two query results are concatenated, so every row of the first list comes before
        // every row of the second, whatever order each query uses.
        List unfinishedJobs = jobDao.queryBuilder()
                .where( JobDao.Properties.JobProgress.notEq( 100.0F ) , new WhereCondition[0] )
                .orderDesc( JobDao.Properties.JobPriority )
                .orderAsc( new Property[]{ JobDao.Properties.JobDueDate } )
                .list();

        List finishedJobs = jobDao.queryBuilder()
                .where( JobDao.Properties.JobProgress.eq( 100.0F ) , new WhereCondition[0] )
                .list();

        List result = new ArrayList();
        result.addAll( unfinishedJobs );
        result.addAll( finishedJobs );

        return result;
    }

    /**
     * List overdue, unfinished jobs due before the start of the current hour
     *
     * @return result value
     */
    public static List listOverdue () {
        Calendar today = Calendar.getInstance();
        // Non-lenient mode makes getTime reject out-of-range fields rather than roll them over.
        today.setLenient(false);
        // Minutes, seconds and milliseconds are zeroed but the hour is kept, so 14:37:12 becomes
        // 14:00:00 today.
        today.set( Calendar.MINUTE , 0 );
        today.set( Calendar.SECOND , 0 );
        today.set( Calendar.MILLISECOND , 0 );
        Date start = today.getTime();

        return jobDao.queryBuilder()
                .where( JobDao.Properties.JobProgress.notEq( 100.0F ) ,
                        JobDao.Properties.JobDueDate.isNotNull() ,
                        JobDao.Properties.JobDueDate.lt( start ) )
                .list();
    }

    /**
     * List up to 5 unfinished jobs due within 10 days from today
     *
     * @return result value
     */
    public static List listUpcoming () {
        Calendar today = Calendar.getInstance();
        today.setLenient( false );
        // The hour is zeroed as well, so the window runs from midnight today to midnight ten days
        // later; for example, the 25th of January runs to the 4th of February.
        today.set( Calendar.HOUR_OF_DAY , 0 );
        today.set( Calendar.MINUTE , 0 );
        today.set( Calendar.SECOND , 0 );
        today.set( Calendar.MILLISECOND , 0 );
        Date start = today.getTime();
        today.add( Calendar.DAY_OF_MONTH , 10 );
        Date end = today.getTime();

        return jobDao.queryBuilder()
                .where( JobDao.Properties.JobProgress.notEq( 100.0F ) ,
                        JobDao.Properties.JobDueDate.isNotNull() ,
                        JobDao.Properties.JobDueDate.between( start , end ) )
                .orderDesc( JobDao.Properties.JobPriority )
                .orderAsc( new Property[]{ JobDao.Properties.JobDueDate } )
                .limit( 5 )
                .list();
    }

    /**
     * Check if another job has the same name
     *
     * @param job value
     * @return isSame value
     */
    private static boolean isDuplicate( Job job ) {
        boolean isSame = false;
        Long id = job.getId();
        String name = job.getName();
        List<Job> itemList = findByTitle( name );

        if ( itemList.size() > 0 ) {
            for ( int i = 0; i < itemList.size(); i++ ) {
                Long existId = itemList.get( i ).getId();
                // The stored id is taken as non-null. A job with a null id, such as one not yet
                // saved, counts as a duplicate of any same-name row.
                if ( name.equals( itemList.get( i ).getName() ) && !existId.equals( id ) ) {
                    isSame = true;
                    break;
                }
            }
        }

        return isSame;
    }
}
