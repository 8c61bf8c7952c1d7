/*
 * Wraps one favoriteAddressId, which is set in the constructor and can be replaced by the setter.
 * No null check is made, so the getter can return null.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

public class DeleteCollectRequest {

    private String favoriteAddressId;

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }

    public DeleteCollectRequest(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
