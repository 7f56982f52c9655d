/*
 * Builds the server URLs the app calls. The host comes from the kbuyer.server system property,
 * with a fixed default, and every endpoint except img sits under "/index.php/".
 */
package com.norsavik.kbuyer.utils;

public class UrlFactory {

        /**
         * Read once when the class loads. With the default host, getUrl gives the server root
         * followed by "/index.php/Callservice".
         */
        private  static String prefix = System.getProperty("kbuyer.server", "http://www.buyer-app.example:8080") + "/index.php/";
        public static String provisionUrl(){
            return prefix+"Agreement/index.php";
        }


    public static String getUrl() {
        return prefix + "Callservice";
    }

    public static String getUpload() {
        return prefix + "Image";
    }

    public static String getUploadAudio() {
        return prefix + "Audio";
    }


    public static String getPort() {
        return "10082";
    }


    public static String ip = "";


    public static String officalUrl(){
        return "http://www.buyer-app.example/mobi/index.html";
    }


    /**
     * Same server root as prefix, but without the "/index.php/" suffix.
     */
    public static String img = System.getProperty("kbuyer.server", "http://www.buyer-app.example:8080");

}
