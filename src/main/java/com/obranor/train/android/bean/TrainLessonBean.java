/*
 * Gathers what is shown about a training: title, cover, description, type, the start, end and
 * enrollment-end times, enrollment and attendance counts, price, address and the running live. It
 * also holds speaker data and the school's name, address and service phone. The main speaker is
 * kept as flat fields beside speakerList and speakerCount. The nested PriceBean, AddressBean,
 * LiveDetailBean and SchoolBean carry the grouped parts. Only SchoolBean has setters and an empty
 * constructor, so it can be filled field by field.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One training (type 1 live, 2 offline); passed between screens as a Serializable extra.
 */
public class TrainLessonBean implements Serializable {

    private int trainId;
    private String title;
    private String coverUrl;
    private String description;
    private int type;
    private long startTime;
    /**
     * A boxed Long, so it can be null; check it before unboxing.
     */
    private Long endTime;
    private long enrollEndTime;
    /**
     * Defaults to false when never set.
     */
    private boolean enrolled;
    private int attenderCount;
    /**
     * Kept separate from attenderCount; nothing here keeps attenderCount at or below it, and both
     * read 0 when unset.
     */
    private int maxAttenderCount;
    /**
     * May be null, so check it before calling getCurrent or getOriginal.
     */
    private PriceBean price;
    private AddressBean address;
    private LiveDetailBean live;
    /**
     * The main speaker as flat fields; no code here ties them to any TeacherBean in speakerList.
     */
    private int speakerUserProfileId;
    private String speakerUserProfileName;
    private String speakerUserProfileAvatarUrl;
    private boolean speakerRealName;
    private List<Integer> speakerHonourTypes;
    private List<TeacherBean> speakerList;
    /**
     * Its own field, not derived from the size of speakerList.
     */
    private int speakerCount;
    private String schoolName;
    /**
     * Reuses AddressBean, the same type as the training's own address, so it carries coordinates
     * too.
     */
    private AddressBean schoolAddress;
    private String servicePhone;

    public int getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public long getEnrollEndTime() {
        return enrollEndTime;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public int getAttenderCount() {
        return attenderCount;
    }

    public int getMaxAttenderCount() {
        return maxAttenderCount;
    }

    public PriceBean getPrice() {
        return price;
    }

    public AddressBean getAddress() {
        return address;
    }

    public LiveDetailBean getLive() {
        return live;
    }

    public int getSpeakerUserProfileId() {
        return speakerUserProfileId;
    }

    public String getSpeakerUserProfileName() {
        return speakerUserProfileName;
    }

    public String getSpeakerUserProfileAvatarUrl() {
        return speakerUserProfileAvatarUrl;
    }

    public boolean isSpeakerRealName() {
        return speakerRealName;
    }

    public List<Integer> getSpeakerHonourTypes() {
        return speakerHonourTypes;
    }

    public List<TeacherBean> getSpeakerList() {
        return speakerList;
    }

    public int getSpeakerCount() {
        return speakerCount;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public AddressBean getSchoolAddress() {
        return schoolAddress;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public static class PriceBean implements Serializable {

        private double current;
        private double original;

        public double getCurrent() {
            return current;
        }

        public double getOriginal() {
            return original;
        }
    }

    public static class AddressBean implements Serializable {

        private String province;
        private String city;
        private String region;
        private String detail;
        /**
         * Kept apart from the four parts; nothing here joins them.
         */
        private String addressString;
        /**
         * lat and lng are Strings, so parse them before any numeric use, and expect null when they
         * are unset.
         */
        private String lat;
        private String lng;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getDetail() {
            return detail;
        }

        public String getAddressString() {
            return addressString;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    /**
     * The running live of a live training; null when none is running.
     */
    public static class LiveDetailBean implements Serializable {

        private int liveId;
    }

    /**
     * The school that holds a training, shown by the school info screen.
     */
    public static class SchoolBean implements Serializable {

        private String name;
        private AddressBean address;
        private String servicePhone;
        private LogoBean logo;

        /**
         * Fields start null and are filled through the setters. The logo has no setter, so it
         * stays null unless it is filled by deserialization.
         */
        public SchoolBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public LogoBean getLogo() {
            return logo;
        }

        /**
         * Wraps the logo's url; check getLogo for null before calling getUrl.
         */
        public static class LogoBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
