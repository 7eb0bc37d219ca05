package com.belronix.rainbow.list.prediction;

/**
 * Contains constants that are used for the prediction engine but
 * not specific to any algorithm. Common denominators that apply
 * to most typical linear classification systems
 */
public class PredictionConstants {
    /**
     * This path must match the application's package name.
     */
    public static final String PACKAGE_PATH = "/data/data/com.belronix.rainbow.list/";

    // the ratio of faux data to real data
    public static final double FAUX_TO_REAL_RATIO = 0.5;
    public static final double C = 1e-05; // for SVM
    public static final double TRAINING_SET_RATIO = 0.9;
    public static final double TEST_SET_RATIO = 0.1;
    /**
     * Days per week and the most weeks a month can span. Together they give the 42 probability
     * cells.
     */
    public static final int DAY_COUNT = 7;
    public static final int WEEK_COUNT = 6;
    public static final int FEATURE_COUNT = 2;

    public static final int DEFAULT_PREDICTION_SIZE = 10;

    public static final String ERR_MSG_PREDICT_REQUIRE_TRAINING = "The A.I. has not been trained.";
    public static final String ERR_MSG_PREDICT_NEED_MORE_DATA = "More data is required.";

    /**
     * Labelling constants
     */
    public static final int NEG = 0;
    public static final int POS = 1;

    /**
     * Training constants
     */
    public static final int TRAINING_PERIOD = 7; // in days
    public static final int TRAINING_NOTIFICATION_ID = 333;

    /**
     * Number of distinct classes to train on
     */
    public static final int FREQUENT_PURCHASE_LIMIT = 50;

    /**
     * Tuning parameters for the SVM
     */
    public static final double GAMMA = 0.01;
}
