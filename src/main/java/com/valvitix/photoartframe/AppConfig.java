package com.valvitix.photoartframe;

/**
 * App-wide settings read by GridActivity, and the frame chosen there.
 */
public class AppConfig {
    /** Chooses GridActivity's thumbnail set: the grid set when true, the other set when false. */
    public static boolean useGridSet = true;
    /** The section of the chosen frame, 1-based. */
    public static int selectedSection;
    /** The place of the chosen frame inside its section. */
    public static int selectedIndex;
    /**
     * The share entry sends this text followed by rateUrl, with nothing between them.
     */
    public static String shareText = "Make photo art frames with this app: ";
    /**
     * The Rate us entry opens this with ACTION_VIEW and shows a toast when no app handles it.
     */
    public static String rateUrl = "market://details?id=com.valvitix.photoartframe";
    public static String moreAppsUrl = "market://search?q=pub:Valvitix";
    public static String ppUrl = "https://www.valvitix.com/privacy-policy";
}
