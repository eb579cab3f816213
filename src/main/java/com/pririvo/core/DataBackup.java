/*
 * Converts jobs with their tasks, plus friends, into one JSON backup text and back, and restores
 * the local database from such text. toJson writes the jobList and friendList arrays, and
 * parseJobList and parseFriendList each read one of them from the same text. restore combines both
 * to replace the stored rows and reset alarms. Dates travel as yyyyMMddHHmmss strings through
 * formatDate and parseDate, with an empty string standing for no date. Creating an instance reads
 * a preference, so AppPrefs.init must have run before.
 */
package com.pririvo.core;

import android.content.Context;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.JobAlarmReciever;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataBackup {
    private SimpleDateFormat dateFormat;

    /**
     * The pattern is numeric, but the formatter's locale comes from the stored
     * DEFAULT_LANGUAGE_CODE when that is valid, and from the device default otherwise.
     */
    public DataBackup() {
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String languageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
        if (StringUtils.isValid(languageCode, false)) {
            Locale locale = new Locale(languageCode);
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", locale);
        }
    }

    /**
     * A null date becomes an empty string, which parseDate turns back into null, so a missing due
     * date round-trips.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        try {
            return dateFormat.format(date);
        }
        catch (Exception ex) {
            Logger.logException("[DataBackup]formatDateTime", ex);
            return "";
        }
    }

    /**
     * Invalid or empty strings and text not matching yyyyMMddHHmmss all yield null; only parse
     * errors are logged.
     */
    private Date parseDate(String date) {
        try {
            if (StringUtils.isValid(date, false)) {
                return dateFormat.parse(date);
            }
            return null;
        }
        catch (ParseException ex) {
            Logger.logException("[DataBackup]parseDateTime", ex);
            return null;
        }
    }

    /**
     * Builds {"jobList":[...],"friendList":[...]}, with each job holding its tasks under "tasks".
     * The lists are raw, so their elements must be Job and Friend or the casts throw
     * ClassCastException. A JSONException is logged and gives an empty string, which restore
     * rejects as not JSON.
     */
    public final String toJson(List jobs, List friends) {
        try {
            // Append Job List
            JSONObject json = new JSONObject();
            JSONArray jsonJobList = new JSONArray();
            for (int nJob = 0; nJob < jobs.size(); nJob++) {
                Job job = (Job)jobs.get(nJob);
                JSONObject jsonJob = new JSONObject();

                job.resetTasks();
                List tasks = job.getTasks();

                JSONArray jsonTaskList = new JSONArray();
                for (int nTask = 0; nTask < tasks.size(); nTask++) {
                    Task task = (Task)tasks.get(nTask);

                    JSONObject jsonTask = new JSONObject();
                    jsonTask.put("id", task.getId());
                    jsonTask.put("taskName", task.getName());
                    jsonTask.put("taskType", task.getType());
                    jsonTask.put("taskProgress", task.getProgress());
                    jsonTask.put("taskDelegateTo", task.getDelegateTo());
                    jsonTask.put("taskDueDate", formatDate(task.getDueDate()));
                    // Each task repeats its parent's id, although parseJobList takes the id from
                    // the enclosing job instead.
                    jsonTask.put("jobId", job.getId());
                    jsonTaskList.put(jsonTask);
                }

                jsonJob.put("id", job.getId());
                jsonJob.put("jobName", job.getName());
                jsonJob.put("jobPriority", job.getPriority());
                jsonJob.put("jobProgress", job.getProgress());
                jsonJob.put("jobDueDate", formatDate(job.getDueDate()));
                jsonJob.put("tasks", jsonTaskList);
                jsonJobList.put(jsonJob);
            }
            json.put("jobList", jsonJobList);

            // Append Friend List
            JSONArray jsonFriendList = new JSONArray();
            for (int nFriend = 0; nFriend < friends.size(); nFriend++) {
                Friend friend = (Friend)friends.get(nFriend);
                JSONObject jsonFriend = new JSONObject();

                jsonFriend.put("id", friend.getId());
                jsonFriend.put("friendName", friend.getName());
                // An invalid email or phone is stored as an empty string so that the key is always
                // present, as parseFriendList's getString calls require.
                jsonFriend.put("friendEmail", StringUtils.isValid(friend.getEmail(), false) ? friend.getEmail() : "");
                jsonFriend.put("friendPhoneNo", StringUtils.isValid(friend.getPhone(), false) ? friend.getPhone() : "");
                jsonFriendList.put(jsonFriend);
            }
            json.put("friendList", jsonFriendList);

            return json.toString();
        }
        catch (JSONException ex) {
            Logger.logException("[DataBackup]toJSonData", ex);
            return "";
        }
    }

    /**
     * Reads jobList back into Job objects with their tasks. Numeric fields are read with getString
     * and then parsed, so a non-numeric value throws NumberFormatException, which is not caught
     * here. Any missing key or wrong type throws JSONException, and the whole result becomes an
     * empty list, dropping the jobs already read.
     */
    public final List parseJobList(String data) {
        try {
            List jobs = new ArrayList();
            JSONObject jsonRoot = new JSONObject(data);
            JSONArray jsonJobList = jsonRoot.getJSONArray("jobList");
            for (int nJob = 0; nJob < jsonJobList.length(); nJob++) {
                Job job = new Job();
                JSONObject jsonJob = jsonJobList.getJSONObject(nJob);
                job.setId(Long.parseLong(jsonJob.getString("id")));
                job.setName(jsonJob.getString("jobName"));
                job.setPriority(Integer.parseInt(jsonJob.getString("jobPriority")));
                job.setProgress(Float.parseFloat(jsonJob.getString("jobProgress")));
                job.setDueDate(parseDate(jsonJob.getString("jobDueDate")));

                List tasks = new ArrayList();
                JSONArray jsonTaskList = jsonJob.getJSONArray("tasks");
                for (int nTask = 0; nTask < jsonTaskList.length(); nTask++) {
                    Task task = new Task();
                    JSONObject jsonTask = jsonTaskList.getJSONObject(nTask);

                    task.setId(Long.parseLong(jsonTask.getString("id")));
                    task.setName(jsonTask.getString("taskName"));
                    task.setType(Integer.parseInt(jsonTask.getString("taskType")));
                    task.setProgress(Integer.parseInt(jsonTask.getString("taskProgress")));
                    task.setDelegateTo(jsonTask.getString("taskDelegateTo"));
                    task.setDueDate(parseDate(jsonTask.getString("taskDueDate")));
                    // Each task is tied by id and by object to the job it was nested in, whatever
                    // jobId its own entry carried.
                    task.setJobId(job.getId());
                    task.setJob(job);
                    tasks.add(task);
                }
                job.setTasks(tasks);
                jobs.add(job);
            }
            return jobs;
        }
        catch (JSONException ex) {
            Logger.logException("[DataBackup]toJobObject", ex);
            return new ArrayList();
        }
    }

    /**
     * Static, unlike parseJobList, because it needs no date formatter; errors behave the same way
     * and give an empty list.
     */
    public static List parseFriendList(String data) {
        try {
            List friends = new ArrayList();
            JSONObject jsonRoot = new JSONObject(data);
            JSONArray jsonFriendList = jsonRoot.getJSONArray("friendList");
            for (int nFriend = 0; nFriend < jsonFriendList.length(); nFriend++) {
                Friend friend = new Friend();
                JSONObject jsonFriend = jsonFriendList.getJSONObject(nFriend);

                friend.setId(Long.parseLong(jsonFriend.getString("id")));
                friend.setName(jsonFriend.getString("friendName"));
                friend.setEmail(jsonFriend.getString("friendEmail"));
                friend.setPhone(jsonFriend.getString("friendPhoneNo"));
                friends.add(friend);
            }
            return friends;
        }
        catch (JSONException ex) {
            Logger.logException("[DataBackup]toFriendObject", ex);
            return new ArrayList();
        }
    }

    /**
     * Replaces the stored jobs, tasks and friends with those of the backup data, and sets the
     * alarms of the unfinished ones again. Data that is not JSON, as from a missing file, a wrong
     * password or a file that is no backup, restores nothing and gives false.
     */
    public static boolean restore(Context context, String data) {
        try {
            // Parsed only as a check, so non-JSON input returns before anything is deleted. Valid
            // JSON that lacks jobList or friendList gives an empty list for it, so that kind of
            // data is cleared and not replaced.
            new JSONObject(data);
        }
        catch (JSONException ex) {
            return false;
        }
        List jobs = new DataBackup().parseJobList(data);
        List friends = parseFriendList(data);

        // The alarms of the stored items are cancelled before their rows go
        List<Task> oldTasks = TaskManager.listAll();
        for (Task task : oldTasks) {
            TaskAlarmReciever.cancelAlarm(context, task);
        }
        List<Job> oldJobs = JobManager.listAll();
        for (Job job : oldJobs) {
            JobAlarmReciever.cancelAlarm(context, job);
        }
        // Everything is deleted before saving, so stored items absent from the backup are gone
        // after restore.
        TaskManager.deleteAll();
        JobManager.deleteAll();
        FriendManager.deleteAll();

        for (int nJob = 0; nJob < jobs.size(); nJob++) {
            Job job = (Job)jobs.get(nJob);
            JobManager.saveJob(job);
            // Only unfinished items get an alarm: an item with progress 100 or more, such as a
            // finished job at 100, is saved without one.
            if (job.getProgress() < 100) {
                JobAlarmReciever.scheduleAlarm(context, job);
            }
            List<Task> tasks = job.getTasks();
            for (int nTask = 0; nTask < tasks.size(); nTask++) {
                Task task = tasks.get(nTask);
                TaskManager.saveTask(task);
                if (task.getProgress() < 100) {
                    TaskAlarmReciever.scheduleAlarm(context, task);
                }
            }
        }
        // Friends are saved last and have no alarms.
        for (int nFriend = 0; nFriend < friends.size(); nFriend++) {
            FriendManager.saveFriend((Friend)friends.get(nFriend));
        }
        return true;
    }
}
