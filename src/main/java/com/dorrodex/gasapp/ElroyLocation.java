/*
 * Describes one location, filled by Gson from JSON keys such as location_id, type, address and
 * counts. The constructor sets only id, type and name, so the other fields stay null or 0 unless
 * parsing or the setters fill them. toString and toStringAll both label the name with a count
 * string.
 */
package com.dorrodex.gasapp;

import com.google.gson.annotations.SerializedName;

public class ElroyLocation {

    @SerializedName("location_id")
    private int id;

    @SerializedName("type")
    private ElroyType type;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("us_state")
    private String usState;

    @SerializedName("zipcode")
    private String zipCode;

    /**
     * Count is held as a string and only shown when non-null and non-empty.
     */
    @SerializedName("count")
    private String count;

    @SerializedName("count_all")
    private String countAll;

    /**
     * Gson sets this long from "followed" and leaves it at 0 when the key is absent.
     */
    @SerializedName("followed")
    private long followed;

    @SerializedName("followers_count")
    private long followersCount;

    public long getFollowed() {
        return followed;
    }

    public void setFollowed(long followed) {
        this.followed = followed;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
    }


    public ElroyLocation(int id, ElroyType type, String name) {
        super();
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public ElroyType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getUsState() {
        return usState;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getState() {
        return state;
    }

    public String getCount() {
        return count;
    }

    public String getCountAll() {
        return countAll;
    }

    public void setCount(String count) {
        this.count = count;
    }


    /**
     * For example, name "Main" with count "3" gives "Main (3)", and a null or empty count gives
     * just "Main".
     */
    @Override
    public String toString() {
        if (count != null && count.length() > 0) {
            return name + " (" + count + ")";
        } else {
            return name;
        }
    }

    /**
     * Same rule as toString but uses countAll, e.g. "Main (12)"; a null or empty countAll gives
     * the bare name.
     */
    public String toStringAll() {
        if (countAll != null && countAll.length() > 0) {
            return name + " (" + countAll + ")";
        } else {
            return name;
        }
    }

}
