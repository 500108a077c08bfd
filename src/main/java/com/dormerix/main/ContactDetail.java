/*
 * A plain holder for one contact card: a name, a phone number kept as text, a village text and an
 * int used as a drawable resource id for the picture; every field has a getter and a setter, and
 * no value is checked.
 */
package com.dormerix.main;

public class ContactDetail {

    private String Name;
    private String Contact;
    private String Village;
    /**
     * This is the resource id that the adapter passes to setImageResource.
     */
    private int path;

    public ContactDetail(String name, String contact, String village, int path) {
        this.Name = name;
        this.Contact = contact;
        this.Village = village;
        this.path = path;

    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }
}
