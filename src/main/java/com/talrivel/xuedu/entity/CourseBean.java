/*
 * Shared field set for a course and the base type of the course-detail EntityBean, so every field
 * here is also present on that subclass. It holds the name, a type key, two prices, status and
 * validity fields, text bodies, counters, and nested beans for the profile, the images and the
 * live catalog. Because the class is Serializable, each nested type it holds must be Serializable
 * as well; CourseProfileBean and CourseImageBean are.
 */
package com.talrivel.xuedu.entity;

import java.io.Serializable;

/**
 * 课程（点播、直播、套餐）的公共字段
 */
public class CourseBean implements Serializable {

    private int id;
    private String courseName;
    private String courseTypeKey;
    /**
     * realPrice and orPrice are separate doubles. A discount shown as their difference, such as
     * 99.0 - 79.0 = 20.0, is left to the caller to compute and format.
     */
    private double realPrice;
    private double orPrice;
    private int memberCourse;
    /**
     * status, memberCourse and validType are raw ints, and nothing here maps them to named states.
     */
    private int status;
    private String summary;
    private String details;
    private int initBuyNum;
    private CourseProfileBean courseProfile;
    private CourseImageBean imageMap;
    private LiveCatalogBean liveCourseCatalog;
    /**
     * validDay and validTime are strings, so any date arithmetic on them needs parsing by the
     * caller.
     */
    private int validType;
    private String validDay;
    private String validTime;
    private String freshCatalog;
    private String courseService;
    /**
     * courseNum and useNum are plain ints with no check that one stays within the other.
     */
    private int courseNum;
    private int useNum;
    private boolean packageX;

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTypeKey() {
        return courseTypeKey;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public double getOrPrice() {
        return orPrice;
    }

    public int getMemberCourse() {
        return memberCourse;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetails() {
        return details;
    }

    public int getInitBuyNum() {
        return initBuyNum;
    }

    public CourseProfileBean getCourseProfile() {
        return courseProfile;
    }

    public CourseImageBean getImageMap() {
        return imageMap;
    }

    public LiveCatalogBean getLiveCourseCatalog() {
        return liveCourseCatalog;
    }

    public int getValidType() {
        return validType;
    }

    public String getValidDay() {
        return validDay;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getFreshCatalog() {
        return freshCatalog;
    }

    public String getCourseService() {
        return courseService;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getUseNum() {
        return useNum;
    }

    public boolean isPackageX() {
        return packageX;
    }

    /**
     * CourseProfileBean must stay Serializable because CourseBean holds it through courseProfile,
     * and serializing a course walks into it.
     */
    public static class CourseProfileBean implements Serializable {

        private int buyCount;

        public int getBuyCount() {
            return buyCount;
        }
    }
}
