/*
 * Holds a public API base address and five mutable static strings, each set to text identical to
 * its own field name.
 */
package com.dallerio.likyunds.xl;

public class Constants {


    //接口公共地址
    public static String URL = "http://www.sports-api.example/index.php?c=api&m=app&appid=YOUR_APP_ID";

    public static String ifShow = "ifShow";

    public static String ShowWeb = "ShowWeb";

    public static String Url = "Url";

    public static String UpdateUrl = "UpdateUrl";

    public static String IsUpdate = "IsUpdate";

}
