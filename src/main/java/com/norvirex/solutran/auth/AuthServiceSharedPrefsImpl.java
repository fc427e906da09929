/*
 * Persists the login session in one private SharedPreferences store: a login writes token, expiry,
 * username, three cardholder id lists and the MFA flag, and later calls read or update single
 * keys. Cardholder ids are stored as text such as "12,34," and rebuilt by getIntList, so every
 * list edit reads, changes and rewrites the whole string. Writes use apply, which is asynchronous
 * on disk but visible to the next read. Two MFA flags live only in fields, so deleteAuth does not
 * reset them.
 */
package com.norvirex.solutran.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;

final class AuthServiceSharedPrefsImpl implements AuthService {
  /**
   * The name of the {@link SharedPreferences} store where the auth-related data are stored.
   */
  private static final String AUTH_PREFS_NAME = "AUTH_PREFS_NAME";

  private static final String ACCESS_TOKEN_KEY = "ACCESS_TOKEN";
  private static final String EXPIRES_KEY = "EXPIRES";
  private static final String USERNAME_KEY = "USERNAME";
  private static final String DEFAULT_CARDHOLDER_ID = "DEFAULT_CARDHOLDER_ID";
  private static final String DEFAULT_CARDNUMBER = "DEFAULT_CARDNUMBER";
  private static final String EBT_CARDHOLDER_IDS = "EBT_CARDHOLDER_IDS";
  private static final String EWIC_CARDHOLDER_IDS = "EWIC_CARDHOLDER_IDS";
  private static final String SMARTCARD_CARDHOLDER_IDS = "SMARTCARD_CARDHOLDER_IDS";
  private static final String MFA_ENABLED_KEY = "MFA_ENABLED_KEY";
  private static final String MFA_EXPIRATION_TIME_KEY = "MFA_EXPIRATION_TIME_KEY";

  // A week in milliseconds
  private static final long MFA_EXPIRATION_TIME_BUFFER = 7 * 24 * 60 * 60 * 1000;

  private Context context;
  /**
   * Held in memory only; when true, getIsItTimeToAskForMFA asks regardless of the stored deadline.
   */
  private boolean mustRequireTwoFactorAuthentication;
  private boolean isOtpEnabled;

  AuthServiceSharedPrefsImpl(Context context) {
    this.context = context;
  }

  @Override
  public void saveAuth(LoginResponse loginResponse, String username) throws JSONException {
    SharedPreferences prefs = context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);
    LoginResponse.Data user = null;
    String accessToken = loginResponse.getAccessToken();
    user = loginResponse.getData();
    // The check runs before the editor is opened, so a missing data object leaves the stored
    // session untouched.
    if(user == null) {
      throw new JSONException("Error parsing user data JSON object");
    }

    // Save the access token, its expiration date and the user data in a SharedPreferences store
    Editor editor = prefs.edit();
    editor.putString(ACCESS_TOKEN_KEY, accessToken);
    editor.putLong(EXPIRES_KEY, loginResponse.getExpires().getMillis());
    editor.putString(USERNAME_KEY, username);
    putIntList(editor, EBT_CARDHOLDER_IDS, user.getEbtCardholderIds());
    putIntList(editor, EWIC_CARDHOLDER_IDS, user.getEwicCardholderIds());
    putIntList(editor, SMARTCARD_CARDHOLDER_IDS, user.getSmartcardCardholderIds());
    editor.putBoolean(MFA_ENABLED_KEY, user.IsOtpEnabled());
    // A fresh login drops the previous session's default card, so getDefaultCard returns null
    // until one is saved again.
    editor.remove(DEFAULT_CARDHOLDER_ID);
    editor.remove(DEFAULT_CARDNUMBER);
    editor.apply();

    setIsOtpEnabled(user.IsOtpEnabled());
  }

  @Override
  public void saveAuth(String accessToken, String date) {
    DateTimeFormatter formatter =
        DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'").withLocale(Locale.US);
    // The pattern expects English weekday and month abbreviations, day, year, 24-hour time and a
    // literal GMT suffix; Locale.US keeps parsing independent of the device language, and a
    // mismatching string throws IllegalArgumentException before anything is written.
    DateTime expires = formatter.parseDateTime(date);
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(ACCESS_TOKEN_KEY, accessToken);
    editor.putLong(EXPIRES_KEY, expires.getMillis());
    editor.apply();
  }

  /**
   * Clearing removes every key in the store, including username, default card and MFA prompt
   * deadline, but not the in-memory MFA fields.
   */
  @Override
  public void deleteAuth() {
    // Clear all auth preferences
    getPrefs().edit().clear().apply();
  }

  @Override
  public String getAccessToken() {
    return getPrefs().getString(ACCESS_TOKEN_KEY, null);
  }

  @Override
  public boolean isAccessTokenExpired() {
    // With no stored expiry the default 0 is the epoch, so a missing token counts as expired.
    DateTime expiration = new DateTime(getPrefs().getLong(EXPIRES_KEY, 0));
    DateTime current = DateTime.now();

    // The token is also expired at the exact expiry instant, since only a current time strictly
    // before it counts as valid.
    return !current.isBefore(expiration);
  }

  @Override
  public List<Long> getEbtCardholderIds() {
    return getIntList(getPrefs(), EBT_CARDHOLDER_IDS);
  }

  @Override
  public List<Long> getEwicCardholderIds() {
    return getIntList(getPrefs(), EWIC_CARDHOLDER_IDS);
  }

  @Override
  public List<Long> getSmartcardCardholderIds() {
    return getIntList(getPrefs(), SMARTCARD_CARDHOLDER_IDS);
  }

  private SharedPreferences getPrefs() {
    return context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);
  }

  private static Editor putIntList(Editor editor, String key, List<Long> intList) {
    StringBuilder value = new StringBuilder();
    // Each id is followed by a comma, so [12, 34] becomes "12,34," and an empty list becomes an
    // empty string.
    for (Long x : intList) {
      value.append(Long.toString(x));
      value.append(",");
    }

    return editor.putString(key, value.toString());
  }

  private static List<Long> getIntList(SharedPreferences prefs, String key) {
    // A missing key reads as an empty string, which yields no tokens and an empty, modifiable
    // list.
    String raw = prefs.getString(key, "");
    // StringTokenizer skips the trailing comma and empty segments, so "12,34," gives 12 and 34.
    StringTokenizer tokenizer = new StringTokenizer(raw, ",");
    List<Long> intList = new ArrayList<>();

    if (tokenizer.countTokens() != 0) {
      Long x;
      while (tokenizer.hasMoreTokens()) {
        x = Long.parseLong(tokenizer.nextToken());
        intList.add(x);
      }
    }
    return intList;
  }

  @Override
  public String getUsername() {
    return getPrefs().getString(USERNAME_KEY, null);
  }

  @Override
  public void saveUsername(String username) {
    SharedPreferences prefs = context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);

    // Save the username
    Editor editor = prefs.edit();
    editor.putString(USERNAME_KEY, username);
    editor.apply();
  }

  @Override
  public Card getDefaultCard() {
    Card defaultCard = new Card();
    defaultCard.setCardHolderId(getPrefs().getLong(DEFAULT_CARDHOLDER_ID, 0));
    defaultCard.setCardNumber(getPrefs().getLong(DEFAULT_CARDNUMBER, 0));

    // Zero means the key was never saved, so a card is returned when either number was stored and
    // null when both read 0.
    if (defaultCard.getCardNumber() != 0 || defaultCard.getCardHolderId() != 0) {
      return defaultCard;
    }

    return null;
  }

  @Override
  public void saveDefaultCard(Card card) {
    SharedPreferences prefs = context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);

    // Save the default card
    Editor editor = prefs.edit();
    editor.putLong(DEFAULT_CARDHOLDER_ID, card.getCardHolderId());
    editor.putLong(DEFAULT_CARDNUMBER, card.getCardNumber());
    editor.apply();
  }

  @Override
  public void addNewCardHolderId(String cardType, Long cardholderId) {
    SharedPreferences prefs = context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);

    Editor editor = prefs.edit();
    // WIC goes to the eWIC list, SMARTCARD to the smartcard list, and any other value returned by
    // valueFor to the EBT list; duplicates are appended, not rejected.
    if (CardType.valueFor(cardType) == CardType.WIC) {
      List<Long> ewicList = getIntList(getPrefs(), EWIC_CARDHOLDER_IDS);
      ewicList.add(cardholderId);
      putIntList(editor, EWIC_CARDHOLDER_IDS, ewicList);
    } else if (CardType.valueFor(cardType) != CardType.SMARTCARD) {
      List<Long> ebtList = getIntList(getPrefs(), EBT_CARDHOLDER_IDS);
      ebtList.add(cardholderId);
      putIntList(editor, EBT_CARDHOLDER_IDS, ebtList);
    } else {
      List<Long> smartList = getIntList(getPrefs(), SMARTCARD_CARDHOLDER_IDS);
      smartList.add(cardholderId);
      putIntList(editor, SMARTCARD_CARDHOLDER_IDS, smartList);
    }

    editor.apply();
  }

  @Override
  public void removeCardHolderId(CardType cardType, Long cardHolderId) {
    SharedPreferences prefs = context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE);

    Editor editor = prefs.edit();
    if (cardType.equals(CardType.WIC)) {
      List<Long> ewicList = getIntList(getPrefs(), EWIC_CARDHOLDER_IDS);
      // cardHolderId is a Long, so List.remove(Object) is chosen: it drops the first equal id
      // rather than treating the value as an index, and a missing id leaves the list unchanged.
      ewicList.remove(cardHolderId);
      putIntList(editor, EWIC_CARDHOLDER_IDS, ewicList);
    } else if (!cardType.equals(CardType.SMARTCARD)) {
      List<Long> ebtList = getIntList(getPrefs(), EBT_CARDHOLDER_IDS);
      ebtList.remove(cardHolderId);
      putIntList(editor, EBT_CARDHOLDER_IDS, ebtList);
    } else {
      List<Long> smartList = getIntList(getPrefs(), SMARTCARD_CARDHOLDER_IDS);
      smartList.remove(cardHolderId);
      putIntList(editor, SMARTCARD_CARDHOLDER_IDS, smartList);
    }

    editor.apply();
  }

  @Override
  public void setMustRequireTwoFactorAuthentication(Boolean mustRequire) {
    this.mustRequireTwoFactorAuthentication = mustRequire;
  }

  @Override
  public void setIsOtpEnabled(Boolean isOtpEnabled) {
    this.isOtpEnabled = isOtpEnabled;
  }

  /**
   * Checks run in order: disabled MFA means no prompt, a pending MFA login means prompt, otherwise
   * the stored deadline decides. E.g. with MFA enabled, after updateLastMFAPromptTime at time t,
   * calls return false until t + 604,800,000 ms, then true.
   */
  @Override
  public boolean getIsItTimeToAskForMFA() {
    // Is MFA enabled?
    boolean isMFAEnabled = getPrefs().getBoolean(MFA_ENABLED_KEY, false);
    if (!isMFAEnabled) {
      return false;
    }

    // Is this MFA login?
    if (mustRequireTwoFactorAuthentication) {
      return true;
    }

    long mfaExpirationTime = getPrefs().getLong(MFA_EXPIRATION_TIME_KEY, 0);
    // Never asked for MFA before?
    if (mfaExpirationTime == 0) {
      return true;
    }

    // Is it time for MFA?
    if (mfaExpirationTime - System.currentTimeMillis() <= 0) {
      return true;
    }

    return false;
  }

  @Override
  public void updateLastMFAPromptTime() {
    // Stores the deadline rather than the prompt time, so the check only compares it with the
    // current clock.
    long nextPromptForMFA = System.currentTimeMillis() + MFA_EXPIRATION_TIME_BUFFER;
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putLong(MFA_EXPIRATION_TIME_KEY, nextPromptForMFA);
    editor.apply();
  }
}
