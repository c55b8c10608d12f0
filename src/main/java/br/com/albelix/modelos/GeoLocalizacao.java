package br.com.albelix.modelos;

/**
 * Latitude and longitude of a client or a visit. Without arguments both are 0, which means not
 * located.
 */
public class GeoLocalizacao {

    private float latitude = 0F;
    private float longitude = 0F;


    public GeoLocalizacao() { }

    public GeoLocalizacao(float latitude, float longitude) {
        this();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float Latitude() {
        return latitude;
    }

    public float Longitute() {
        return longitude;
    }

}
