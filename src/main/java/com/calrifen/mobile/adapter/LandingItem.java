package com.calrifen.mobile.adapter;

/**
 * Row item for {@link LandingAdapter}
 */

public final class LandingItem {

    /**
     * The code is stored but never read by LandingAdapter, which shows only name, description and
     * picture resource.
     */
    private String code;
    /** Name of item */
    private String name;
    /** Description of item */
    private String description;
    /** Picture resource of item */
    private int pictureResource;

    /**
     *
     * @return code
     */
    public final String getCode() {
        return this.code;
    }

    /**
     *
     * @param pictureResource
     */
    public final void setPictureResource(int pictureResource) {
        // This value goes to setBackgroundResource, so it must be a resource id; 0, the default
        // when never set, leaves the picture view with no background.
        this.pictureResource = pictureResource;
    }

    /**
     *
     * @param code
     */
    public final void setCode( String code ) {
        this.code = code;
    }

    /**
     * Get name in item field
     *
     * @return name in item field
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Set name in item field
     *
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Get description in item field
     *
     * @return description in item field
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * Set description in item field
     *
     * @param description
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get picture resource in item field
     *
     * @return picture resource in item field
     */
    public final int getPictureResource() {
        return this.pictureResource;
    }
}
