/*
 * Carries the favoriteAddressId for a delete request; unlike the din request, its getter returns
 * the stored value as is, including null.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.request;

public class DeleteCollectRequest {
    private String favoriteAddressId;

    public DeleteCollectRequest(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
