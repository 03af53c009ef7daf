package pt.nos.sportingtv.services.generic.entities;

/**
 * Class representing the OAuth2 refresh token info endpoint (no field of it is read)
 */
@SuppressWarnings("WeakerAccess")
public class Refreshtokeninfo {
}
