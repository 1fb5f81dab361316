/*
 * Shared string keys, page titles paired with their web addresses, server endpoints, status words,
 * language codes and a debug flag, all held as static members so other code reads them without
 * creating an instance.
 */
package pitb.gov.pk.amis.constants;

public class Constants {

    public static final String LIST = "LIST";
    public static final String MAP = "MAP";
    public static final String EMPTY_STRING = "";
    public static final String URL_HOW_TO_CONNECT = "https://wifi.portal.example/how_to_connect";
    public static final String How_To_Connect = "How To Connect";
    public static final String URL_FAQs = "https://wifi.portal.example/faqs";
    public static final String FAQs = "FAQs";
    public static final String URL_CONTACT_US = "https://wifi.portal.example/contact_us";
    public static final String CONTACT_US = "Contact Us";
    public static final String URL_ABOUT_US = "https://wifi.portal.example/about_us";
    public static final String ABOUT_US = "About Us";

    /**
     * Being a compile-time constant, a false value lets the compiler drop any branch guarded by
     * this flag.
     */
    public static final boolean isDebug = false;

    /**
     * BASE_URL, POST_DATA, SUBMIT_DATA and the two language codes are not final, so any code can
     * reassign them at runtime and every later reader sees the new value.
     */
    public static String BASE_URL = "http://www.market-data.example/AndroidApi/ApiHandler.ashx";
    public static String POST_DATA = "/saveTrafficActivity";

    public static final String ERROR = "error";
    public static final String SUCCESS = "success";

    public static final String STATIC_CORRECT_IMEI = "864390027024397";

    public static String ENGLISH_LANGUAGE = "eng";
    public static String URDU_LANGUAGE = "ur";

    public static String SUBMIT_DATA = "http://market-data.example/AndroidApi/handler2.ashx/";

}
