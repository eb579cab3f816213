package com.calrifen.mobile.database;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.FriendDao;

import java.util.List;

/**
 * ModelManager for {@link Friend}, initialize DAO
 */
public final class FriendManager {

    private static FriendDao friendDao;
    public static FriendManager instance;

    private FriendManager() {
        // The field is static but set here, so it stays null until init() runs, and init() must
        // follow DatabaseHolder.initialize().
        this.friendDao = DatabaseHolder.session.getFriendDao();
    }

    public static void init() {
        if (instance == null) {
            instance = new FriendManager();
        }
    }

    /**
     * find friend by name
     *
     * @param name value
     * @return friend value
     */
    public static List findByName(String name) {
        return friendDao.queryBuilder()
                .where(FriendDao.Properties.FriendName.eq(name), new WhereCondition[0])
                .list();
    }

    /**
     * add new friend, if not duplicate
     *
     * @param friend value
     * @return isAdded result
     */
    public static boolean addFriend(Friend friend) {
        boolean isAdded = false;

        // A friend is added only when isDuplicate finds no other friend with the same name.
        if (!isDuplicate(friend)) {
            friendDao.insert(friend);
            isAdded = true;
        }

        return isAdded;
    }

    /**
     * delete friend by id
     *
     * @param id value
     */
    public static void deleteById(Long id) {
        friendDao.deleteByKey(id);
    }

    /**
     * delete all
     *
     */
    public static void deleteAll() {
        friendDao.deleteAll();
    }

    /**
     * update friend
     *
     * @param friend value
     * @return isUpdated result
     */
    public static boolean updateFriend(Friend friend) {
        boolean isUpdated = false;

        // An update is refused when isDuplicate reports another friend with the same name.
        if (!isDuplicate(friend)) {
            friendDao.update(friend);
            isUpdated = true;
        } else {
            // The session hands out this same entity, so a refused edit takes back the stored values.
            friendDao.refresh(friend);
        }

        return isUpdated;
    }

    /**
     * list all
     *
     * @return friendDao value
     */
    public static List listAll() {
        return friendDao.loadAll();
    }

    /**
     * list friend all sorted
     *
     * @return result value
     */
    public static List listSorted() {
        return friendDao.queryBuilder()
                .orderAsc(new Property[]{FriendDao.Properties.FriendName})
                .list();
    }


    /**
     * save friend
     *
     * @param friend value
     */
    public static void saveFriend(Friend friend) {
        // Unlike addFriend, this always writes. An exact name match updates that friend's row, under
        // its id, and a null name throws at equals.
        String name = friend.getName();
        boolean isSame = false;
        List<Friend> itemList = findByName(name);

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (name.equals(itemList.get(i).getName())) {
                    isSame = true;
                    friend.setId(itemList.get(i).getId());
                    break;
                }
            }
        }

        if (isSame) {
            friendDao.update(friend);
        } else {
            friendDao.insert(friend);
        }
    }

    /**
     * find duplicate friend by friend name
     *
     * @param friend value
     */
    private static boolean isDuplicate(Friend friend) {
        boolean isSame = false;
        String name = friend.getName();
        List<Friend> itemList = findByName(name);

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (name.equals(itemList.get(i).getName()) && !itemList.get(i).getId().equals(friend.getId())) {
                    isSame = true;
                    break;
                }
            }
        }

        return isSame;
    }
}
