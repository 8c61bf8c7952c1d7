/*
 * Holds two strings, A and M, which the constructor sets together and the setters can replace one
 * at a time.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class VerifyPinPostEntity {
    private String A;
    private String M;

    public VerifyPinPostEntity(String a, String m) {
        this.A = a;
        this.M = m;
    }

    public String getA() {
        return A;
    }

    public void setA(String a) {
        this.A = a;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        this.M = m;
    }

}
