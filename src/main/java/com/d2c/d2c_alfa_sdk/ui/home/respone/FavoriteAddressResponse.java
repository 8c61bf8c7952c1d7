package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * A favourite address as the add and search-by-name calls return it. An empty
 * favoriteAddressId means the place is not a favourite.
 */
public class FavoriteAddressResponse {
    private String favoriteAddressId;

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
