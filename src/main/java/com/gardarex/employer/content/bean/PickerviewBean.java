package com.gardarex.employer.content.bean;

/**
 * One option of a wheel picker: the id sent to the backend and the name shown on the wheel.
 */
public class PickerviewBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The wheel shows each option through toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
