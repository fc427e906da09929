/*
 * Contract for the login session: access token and expiry, username, default card, cardholder id
 * lists per card type, and the flags deciding when to prompt for multi-factor authentication.
 */
package com.norvirex.solutran.auth;

import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.response.LoginResponse;

import java.util.List;

import org.json.JSONException;

public interface AuthService {
  void saveAuth(LoginResponse loginResponse, String username) throws JSONException;

  void saveAuth(String accessToken, String expires);
  void deleteAuth();

  String getAccessToken();

  Card getDefaultCard();

  void saveDefaultCard(Card card);

  boolean isAccessTokenExpired();

  List<Long> getEbtCardholderIds();

  List<Long> getEwicCardholderIds();

  List<Long> getSmartcardCardholderIds();

  String getUsername();

  void saveUsername(String username);

  /**
   * Takes the card type as a string, while removeCardHolderId takes the enum.
   */
  void addNewCardHolderId(String cardType, Long cardholderId);

  void removeCardHolderId(CardType cardType, Long cardHolderId);

  void setMustRequireTwoFactorAuthentication(Boolean mustRequire);

  void setIsOtpEnabled(Boolean isOtpEnabled);

  boolean getIsItTimeToAskForMFA();

  void updateLastMFAPromptTime();
}
