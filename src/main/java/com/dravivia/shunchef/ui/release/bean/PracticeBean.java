/*
 * Plain data holder with one private field and one getter/setter pair for each of seven values: an
 * id, a creation time string, a works id, a source URL, a type code, a sort value and a
 * description. The snake_case accessor names match the field names one to one. Nothing is
 * validated or derived, and the int fields read 0 until they are set.
 */
package com.dravivia.shunchef.ui.release.bean;

public class PracticeBean {

    private int id;
    private String create_time;
    private int works_id;
    private String source_url;
    private int type;
    private int practice_sort;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getWorks_id() {
        return works_id;
    }

    public void setWorks_id(int works_id) {
        this.works_id = works_id;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPractice_sort() {
        return practice_sort;
    }

    public void setPractice_sort(int practice_sort) {
        this.practice_sort = practice_sort;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
