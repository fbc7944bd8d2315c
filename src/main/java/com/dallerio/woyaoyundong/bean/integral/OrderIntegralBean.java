/*
 * Serializable bean for one appointment record that awarded points, with a getter and setter per
 * field, listed in pages by OrderIntegralBeanAll. Several strings start as empty strings and
 * integral starts at 0, so unset values read as empty or zero, while name, stadium_address and
 * creation_time start null. Three getters widen their field to Object, so callers receive a boxed
 * Integer or the String and must cast.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.io.Serializable;

/*
* 预约赠送积分详情javabean
* */
public class OrderIntegralBean implements Serializable {

    private int id;
    //id	Long	预约记录id
    private int signinrecord_id;
    //signinrecord_id	Long	签到记录id
    private int integral = 0;
    //integral	int	赠送积分
    private int stadium_id;
    //stadium_id	Long	球场id
    private String stadium_img = "";
    //stadium_img	String	球场图片地址
    private String name;
    //name	String	记录名称
    private String category_name = "";
    //category_name	String	项目名称
    private int category_id;
    //category_id	Long	项目id
    private String stadium_name = "";
    //stadium_name	String	球场名称
    private String stadium_address;
    //stadium_address	String	球场地址
    private String activity_time = "";
    //activity_time	Datetime	开始时间
    private String creation_time;
    //creation_time	Datetime	创建时间

    public String getActivity_time() {
        return activity_time;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * Returns the String field typed as Object; callers cast it back to String before using text
     * methods.
     */
    public Object getCreation_time() {
        return creation_time;
    }

    /**
     * The int is autoboxed to an Integer on return, so compare results with equals or unbox them,
     * since == compares references outside the small cached range.
     */
    public Object getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getName() {
        return name;
    }

    /**
     * Same boxing as getId: the int signin record id comes back as an Integer.
     */
    public Object getSigninrecord_id() {
        return signinrecord_id;
    }

    public String getStadium_address() {
        return stadium_address;
    }

    public int getStadium_id() {
        return stadium_id;
    }

    public String getStadium_img() {
        return stadium_img;
    }

    public String getStadium_name() {
        return stadium_name;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSigninrecord_id(int signinrecord_id) {
        this.signinrecord_id = signinrecord_id;
    }

    public void setStadium_address(String stadium_address) {
        this.stadium_address = stadium_address;
    }

    public void setStadium_id(int stadium_id) {
        this.stadium_id = stadium_id;
    }

    public void setStadium_img(String stadium_img) {
        this.stadium_img = stadium_img;
    }

    public void setStadium_name(String stadium_name) {
        this.stadium_name = stadium_name;
    }
}
