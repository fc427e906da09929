// Stand-in for the app's backend: a small working server (JDK HttpServer + Jackson) that answers the app's endpoints
// from state seeded by backend-seed.json. Codes it would send by SMS or e-mail are printed to its log (System.out).
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final ObjectMapper M = new ObjectMapper();
    private static final DateTimeFormatter EXPIRES =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
    private static final Map<String, String> STATUS =
            Map.of("A", "Active", "H", "Hold", "N", "Not Activated", "L", "Lost", "S", "Stolen", "D", "Damaged");
    private static final Set<String> CANCELLED = Set.of("L", "S", "D");
    /** Card actions that need a recent sign-in: older tokens get 401 with header tier-level: 2. */
    private static final Set<String> SECURE = Set.of("card/pin/reset/snap", "card/pin/reset/wic", "card/pin/unlock/snap",
            "card/pin/unlock/wic", "card/cancel/snap", "card/cancel/wic", "card/replace/snap", "card/replace/wic",
            "card/unlink/snap", "card/unlink/wic", "card/activate/snap");
    private static final String PASSWORD_RULE = "(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{6,}";
    private static final String[] CARD = {"CardNumber", "CardType", "CardholderId", "WicAccountId", "StateSiteKey", "CardId",
            "Balance", "HasCASHAccount", "HasSNAPAccount", "CashBalance", "IsBarcodeEnabled", "HasWICBenefits"};
    private static final String[] EBT = {"TransactionId", "TransactionTypeId", "TransactionType", "Merchant", "MerchantAddress",
            "MerchantCityStateZip", "RequestedAmount", "CompletedAmount", "BalanceAmount", "ResponseCode", "ResponseName",
            "AddedDateTime", "AccountType"};
    private static final String[] WIC = {"TransactionId", "RecordType", "ActivityTypeDesc", "ResponseName", "ResponseCode",
            "VendorId", "VendorName", "VendorStreetAddress", "VendorCityStateZip", "LocalTransactionDate", "EarliestEndDate",
            "GrantIds", "SettledAmount", "FileId", "FileSeq"};
    private static final String[] BENEFIT = {"BenefitId", "ImageUrl", "Category", "CategoryCode", "SubCategory", "SubCategoryCode",
            "SubCategoryCodeShortDescription", "AvailableUnits", "TotalIssuedUnits", "AllowedAmount", "UnitOfMeasure",
            "EarliestExpirationDate"};
    private static final String[] STORE = {"StoreId", "StoreName", "AddressOne", "City", "StateCode", "ZipCode", "Latitude", "Longitude"};
    private static final String[] PUSH = {"AccountChange", "BenefitChange", "Transaction", "CustomerService"};

    private final HttpServer http;
    private final String base;
    private final ObjectNode state;
    private final Map<String, String> sentMfa = new HashMap<>();
    private final Map<String, String> sentReset = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ObjectNode req;
    private ObjectNode user;

    /** Thrown to answer with an error status; body is a JSON node or plain text. */
    private static final class Fail extends RuntimeException {
        final int code;
        final Object body;
        final String tier;

        Fail(int code, Object body, String tier) {
            this.code = code;
            this.body = body;
            this.tier = tier;
        }
    }

    private BackendServer(URI uri) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            state = (ObjectNode) M.readTree(in);
        }
        state.putObject("tokens");
        if (!state.has("suggestions")) {
            state.putArray("suggestions");
        }
        base = uri.getPath();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        http.createContext(base, this::handle);
        http.start();
        log("listening on http://127.0.0.1:" + uri.getPort() + base);
    }

    public static BackendServer start(String baseUrl) {
        try {
            return new BackendServer(URI.create(baseUrl));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public ObjectNode state() {
        return state;
    }

    public synchronized String lastMfaCode(String username) {
        return sentMfa.get(username.toLowerCase(Locale.US));
    }

    public synchronized String lastResetPasscode(String username) {
        return sentReset.get(username.toLowerCase(Locale.US));
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(base.length());
        int code = 200;
        Object body;
        String tier = null;
        synchronized (this) {
            try {
                body = route(method, path, ex);
            } catch (Fail f) {
                code = f.code;
                body = f.body;
                tier = f.tier;
            } catch (Exception e) {
                code = 400;
                body = error(String.valueOf(e.getMessage()));
            }
        }
        byte[] out = body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_8) : M.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", (body instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        if (tier != null) {
            ex.getResponseHeaders().set("tier-level", tier);
        }
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        log(method + " " + path + " -> " + code);
    }

    private Object route(String method, String p, HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonNode in = raw.length == 0 ? null : M.readTree(raw);
        req = in instanceof ObjectNode ? (ObjectNode) in : M.createObjectNode();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] a = kv.split("=", 2);
                req.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
        }
        user = null;
        ObjectNode phoneless = userNamed(s("id"));
        boolean open = p.equals("login") || p.startsWith("user/identityconfirm/") || p.startsWith("registration/")
                || p.equals("user/phone") && method.equals("POST") && phoneless != null && phoneless.path("phone").asText().isEmpty();
        if (!open) {
            authorize(p, ex.getRequestHeaders().getFirst("Authorization"));
        }
        switch (p) {
            case "login": return login();
            case "user/identityconfirm/code": return sendMfaCode();
            case "user/identityconfirm/verify": return verifyMfaCode();
            case "user/phone": return method.equals("GET") ? phone() : setPhone(phoneless);
            case "user/push/settings": return method.equals("GET") ? pushSettings() : setPushSettings();
            case "user/device": return device();
            case "user/unregister": return unregister();
            case "user/changeusername": return changeUsername();
            case "user/changepassword": return changePassword();
            case "card/info": return obj("Cards", arr(userCards(user).map(this::cardView)));
            case "card/passcode/verify/snap": case "card/passcode/verify/wic": return verifyPasscode();
            case "registration/card/status": case "card/link/validate": return validateCard(false);
            case "registration/retrieveusername/validatecardnumber": return validateCard(true);
            case "registration/card/securityanswers": return obj("IsCorrect", answersOk(anyCard()), "ReturnMessage", wrongAnswers(anyCard()));
            case "registration/retrieveusername/securityanswers": return forgotUsername();
            case "registration/card/registration": return register();
            case "card/link": return link();
            case "registration/forgotpassword/sendpasscode": return sendResetPasscode();
            case "registration/ForgotPassword/VerifyPasscode": return verifyResetPasscode();
            case "registration/ForgotPassword/UpdatePassword": return updatePassword();
            case "registration/appversion": return rv(1, null, "Android", state.path("appVersion").path("Android").asText(),
                    "iOS", state.path("appVersion").path("iOS").asText());
            case "registration/content": return content();
            case "card/status/verify/snap": case "card/status/verify/wic": return verifyStatus();
            case "card/status/snap": case "card/status/wic": return status(card(l("CardHolderId")));
            case "card/pin/reset/snap": case "card/pin/reset/wic": return resetPin();
            case "card/pin/unlock/snap": case "card/pin/unlock/wic": return unlockPin();
            case "card/cancel/snap/reasons": case "card/cancel/wic/reasons": return cancelReasons();
            case "card/cancel/snap": case "card/cancel/wic": return cancel();
            case "card/activate/snap": return activate();
            case "card/replace/snap/specifics": return replaceSpecifics();
            case "card/replace/snap/info": case "card/replace/wic/info": return replaceInfo();
            case "card/replace/snap": case "card/replace/wic": return replace(p.endsWith("wic"));
            case "card/unlink/snap": case "card/unlink/wic": return unlink();
            case "card/barcode": return barcode();
            case "transactions/snap/postedtransactions": return ebtTransactions("snap");
            case "transactions/cash/postedtransactions": return ebtTransactions("cash");
            case "transactions/wic": return wicTransactions();
            case "transactions/wic/transactiondetail": return wicPurchaseDetails();
            case "transactions/wic/deposits": return wicDeposits();
            case "benefits/wic": return benefits();
            case "location/snap/store": return stores("snap");
            case "location/wic/store": return stores("wic");
            case "location/featuredproduct": return featuredProducts();
            case "location/scan": return scan();
            case "location/scan/suggestproduct": return suggestProduct();
            default: throw new Fail(404, error("No such endpoint: " + p), null);
        }
    }

    private void authorize(String p, String header) {
        JsonNode token = header != null && header.startsWith("Bearer ") ? state.get("tokens").get(header.substring(7)) : null;
        long now = System.currentTimeMillis();
        if (token == null || token.path("expires").asLong() <= now || (user = userById(token.path("userId").asInt())) == null) {
            throw new Fail(401, error("Authorization has been denied for this request."), null);
        }
        if (SECURE.contains(p) && now - token.path("issued").asLong() >= state.path("secureSeconds").asLong() * 1000) {
            throw new Fail(401, error("Please sign in again to continue."), "2");
        }
    }

    // ---- sign-in

    private Object login() {
        ObjectNode u = userNamed(s("username"));
        if (u == null || !u.path("password").asText().equals(s("password"))) {
            throw new Fail(400, error("The user name or password is incorrect."), null);
        }
        String phone = u.path("phone").asText();
        if (phone.isEmpty()) {
            throw new Fail(400, "Error getting Phone", null);
        }
        return phone;
    }

    private Object sendMfaCode() {
        ObjectNode u = userNamed(s("userName"));
        boolean sent = u != null && !u.path("phone").asText().isEmpty();
        if (sent) {
            String code = digits(6);
            u.put("mfaCode", code);
            sentMfa.put(name(u), code);
            log("MFA code for " + name(u) + " by " + s("channel") + " to " + u.path("phone").asText() + ": " + code);
        }
        return obj("IsValid", sent);
    }

    private Object verifyMfaCode() throws IOException {
        ObjectNode u = userNamed(s("userName"));
        if (u == null || !u.path("password").asText().equals(s("password")) || !u.has("mfaCode")
                || !u.path("mfaCode").asText().equals(s("code").trim())) {
            throw new Fail(400, error("The code is incorrect."), null);
        }
        u.remove("mfaCode");
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        long now = System.currentTimeMillis();
        long expires = now + state.path("tokenSeconds").asLong() * 1000;
        ((ObjectNode) state.get("tokens")).set(token, obj("userId", u.path("UserId").asInt(), "issued", now, "expires", expires));
        ArrayNode ebt = M.createArrayNode();
        ArrayNode ewic = M.createArrayNode();
        ArrayNode smart = M.createArrayNode();
        userCards(u).forEach(c -> (type(c).equals("wic") ? ewic : type(c).equals("smartcard") ? smart : ebt).add(c.get("CardholderId")));
        ObjectNode data = obj("DefaultCardholderId", u.path("cardholderIds").path(0).asInt(), "EbtCardholderIds", ebt,
                "EwicCardholderIds", ewic, "SmartcardCardholderIds", smart, "IsOTPEnabled", true,
                "Cards", arr(userCards(u).map(this::cardView)));
        return obj("access_token", token, ".expires", EXPIRES.format(Instant.ofEpochMilli(expires)), "data", M.writeValueAsString(data));
    }

    private Object phone() {
        ObjectNode u = userNamed(s("userName"));
        if (u != user) {
            throw new Fail(404, error("User not found."), null);
        }
        return obj("Primary", u.path("phone").asText(), "Secondary", null);
    }

    private Object setPhone(ObjectNode u) {
        String digits = s("primary").replaceAll("\\D", "");
        if (u == null || user != null && u != user || digits.length() != 10) {
            return obj("ReturnValue", 0);
        }
        u.put("phone", digits);
        return obj("ReturnValue", 1);
    }

    // ---- account

    private Object pushSettings() {
        ObjectNode out = rv(1, null);
        for (String f : PUSH) {
            out.put(f, user.path("push").path(f).asBoolean());
        }
        return out;
    }

    private Object setPushSettings() {
        ObjectNode push = user.putObject("push");
        for (String f : PUSH) {
            push.put(f, req.path(f).asBoolean());
        }
        return rv(1, "Your settings were saved.");
    }

    private Object device() {
        ArrayNode devices = (ArrayNode) user.get("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).path("DeviceToken").asText().equals(s("DeviceToken"))) {
                devices.remove(i);
            }
        }
        devices.add(pick(req, "DeviceToken", "DeviceType", "OSVersion"));
        return rv(1, null);
    }

    private Object unregister() {
        if (!name(user).equalsIgnoreCase(s("UserName"))) {
            return rv(0, "Only your own account can be removed.", "MessageNumber", 0);
        }
        ((ArrayNode) state.get("users")).remove(indexOf(state.get("users"), user));
        return rv(1, "Your account was removed.", "MessageNumber", 0);
    }

    private Object changeUsername() {
        ObjectNode c = card(l("CardholderId"));
        String name = s("NewUsername").trim();
        String err = c.path("CardNumber").asLong() != l("CardNumber") ? "The card number does not match."
                : !name.matches(".+@.+\\..+") ? "Enter a valid e-mail address."
                : userNamed(name) != null ? "This user name is already taken." : null;
        if (err == null) {
            user.put("username", name);
        }
        return rv(err == null ? 1 : 0, err == null ? "Your user name was changed." : err, "UsernameChanged", err == null, "MessageNumber", 0);
    }

    private Object changePassword() {
        String err = !user.path("password").asText().equals(s("OldPassword")) ? "The current password is incorrect."
                : !s("NewPassword").matches(PASSWORD_RULE) ? "The new password does not meet the rules." : null;
        if (err == null) {
            user.put("password", s("NewPassword"));
        }
        return rv(err == null ? 1 : 0, err == null ? "Your password was changed." : err, "PasswordChanged", err == null, "MessageNumber", 0);
    }

    private Object sendResetPasscode() {
        ObjectNode u = userNamed(s("Username"));
        if (u == null) {
            return obj("EmailSent", false, "UserId", 0, "ReturnMessage", "No account uses this e-mail address.");
        }
        String code = digits(6);
        u.put("resetPasscode", code);
        sentReset.put(name(u), code);
        log("password reset passcode e-mailed to " + name(u) + ": " + code);
        return obj("EmailSent", true, "UserId", u.path("UserId").asInt(), "ReturnMessage", "We e-mailed you a passcode.");
    }

    private boolean resetPasscodeOk(ObjectNode u) {
        return u != null && u.has("resetPasscode") && u.path("resetPasscode").asText().equals(s("Passcode").trim());
    }

    private Object verifyResetPasscode() {
        boolean ok = resetPasscodeOk(userById(req.path("UserId").asInt()));
        return obj("PassCodeValid", ok, "ReturnMessage", ok ? null : "The passcode is incorrect.");
    }

    private Object updatePassword() {
        ObjectNode u = userById(req.path("UserId").asInt());
        String password = s("Password");
        String err = !resetPasscodeOk(u) ? "The passcode is incorrect."
                : req.has("Username") && !name(u).equalsIgnoreCase(s("Username").trim()) ? "The e-mail address does not match."
                : !password.matches(PASSWORD_RULE) ? "The new password does not meet the rules."
                : !password.equals(s("ConfirmPassword")) ? "The passwords do not match." : null;
        if (err == null) {
            u.put("password", password);
            u.remove("resetPasscode");
        }
        return obj("PasswordUpdated", err == null, "ReturnMessage", err == null ? "Your password was updated." : err);
    }

    // ---- registration and linking

    private Object validateCard(boolean forgot) {
        ObjectNode c = cardNumbered(s("CardNumber").trim());
        if (c == null) {
            return obj("IsCardStatusValid", false, "IsCardholderRegistered", false, "HasPassCode", false,
                    "ReturnMessage", "We could not find this card number.");
        }
        boolean registered = owner(c) != null;
        boolean valid = !CANCELLED.contains(c.path("StatusCode").asText());
        String msg = !valid ? "This card is no longer active."
                : registered && !forgot ? "This card is already registered."
                : !registered && forgot ? "This card is not registered yet." : null;
        return obj("IsCardStatusValid", valid, "IsCardholderRegistered", registered, "HasPassCode", hasPasscode(c),
                "CardType", type(c), "CardholderId", c.get("CardholderId"), "ReturnMessage", msg);
    }

    private ObjectNode anyCard() {
        ObjectNode c = cardHeld(l("CardholderId"));
        return c != null && c.path("CardNumber").asText().equals(s("CardNumber").trim()) ? c : null;
    }

    /** Checks SecurityAnswers (Question DOB as yyyyMMdd, ZIP unless smartcard) and PassCode against the card. */
    private boolean answersOk(ObjectNode c) {
        if (c == null) {
            return false;
        }
        Map<String, String> answers = new HashMap<>();
        for (JsonNode a : req.path("SecurityAnswers").path("Answers")) {
            answers.put(a.path("Question").asText(), a.path("Answer").asText());
        }
        return c.path("Dob").asText().equals(answers.get("DOB"))
                && (type(c).equals("smartcard") || c.path("Zip").asText().equals(answers.get("ZIP")))
                && (!hasPasscode(c) || c.path("Passcode").asText().equals(s("PassCode")));
    }

    private String wrongAnswers(ObjectNode c) {
        return answersOk(c) ? null : "The details you entered do not match our records.";
    }

    private Object forgotUsername() {
        ObjectNode c = anyCard();
        boolean ok = answersOk(c) && owner(c) != null;
        return rv(1, ok ? null : "The details you entered do not match our records.", "IsCorrect", ok,
                "UserName", ok ? name(owner(c)) : null);
    }

    private Object register() {
        ObjectNode c = cardNumbered(s("CardNumber"));
        String name = s("Username").trim();
        String password = s("Password");
        String err = c == null ? "We could not find this card number."
                : owner(c) != null ? "This card is already registered."
                : !answersOk(c) ? "The details you entered do not match our records."
                : !name.matches(".+@.+\\..+") ? "Enter a valid e-mail address."
                : userNamed(name) != null ? "This user name is already taken."
                : !password.matches(PASSWORD_RULE) ? "The password does not meet the rules."
                : !password.equals(s("ConfirmationPassword")) ? "The passwords do not match."
                : !req.path("IsTosAccepted").asBoolean() ? "Please accept the terms and conditions." : null;
        if (err != null) {
            return obj("IsValid", false, "ErrorMessage", err);
        }
        int id = 1 + stream("users").mapToInt(u -> u.path("UserId").asInt()).max().orElse(0);
        ObjectNode u = ((ArrayNode) state.get("users")).addObject();
        u.put("UserId", id).put("username", name).put("password", password).put("phone", "");
        u.putArray("cardholderIds").add(c.get("CardholderId"));
        u.putArray("devices");
        u.set("push", obj("AccountChange", false, "BenefitChange", false, "Transaction", false, "CustomerService", false));
        return obj("IsValid", true);
    }

    private Object link() {
        ObjectNode c = cardNumbered(s("CardNumber"));
        String err = c == null || c.path("CardholderId").asLong() != l("CardholderId") ? "We could not find this card number."
                : owner(c) != null ? "This card is already registered."
                : !answersOk(c) ? "The details you entered do not match our records." : null;
        if (err == null) {
            ((ArrayNode) user.get("cardholderIds")).add(c.get("CardholderId"));
        }
        return rv(err == null ? 1 : 0, err == null ? "Your card was added." : err);
    }

    private Object verifyPasscode() {
        ObjectNode c = card(l("CardholderId"));
        boolean ok = hasPasscode(c) && c.path("Passcode").asText().equals(s("Passcode"));
        return rv(1, ok ? null : "The passcode is incorrect.", "PassCodeValid", ok);
    }

    private Object content() {
        JsonNode page = state.path("content").get(s("ContentKey") + "|" + s("SiteKey"));
        return page == null ? rv(0, "This page is not available.")
                : rv(1, null, "RawContent", page.path("Html").asText(), "DisplayName", page.path("DisplayName").asText());
    }

    // ---- card management

    private Object verifyStatus() {
        ObjectNode c = card(l("CardHolderId"));
        return obj("CardStatusCode", c.path("StatusCode").asText(), "TopCardNumber", c.get("CardNumber"));
    }

    private Object status(ObjectNode c) {
        String st = c.path("StatusCode").asText();
        String pin = c.path("PinStatusCode").asText();
        return obj("CardStatusDesc", STATUS.get(st), "CardStatusCode", st, "TopCardNumber", c.get("CardNumber"),
                "CardAction", CANCELLED.contains(st) ? "Order New Card" : "Update Status",
                "PINAction", pin.equals("L") ? "Unlock PIN" : "Change PIN", "PINStatusCode", pin);
    }

    private Object resetPin() {
        ObjectNode c = cardOfNumber(l("CardNumber"));
        if (!s("Pin").matches("\\d{4}")) {
            return obj("Value", 0, "Code", c.get("CardNumber"), "Message", "The PIN must be 4 digits.");
        }
        c.put("Pin", s("Pin")).put("PinStatusCode", "A");
        return obj("Value", 1, "Code", c.get("CardNumber"), "Message", "Your PIN was changed.");
    }

    private Object unlockPin() {
        ObjectNode c = cardOfNumber(l("CardNumber"));
        boolean locked = c.path("PinStatusCode").asText().equals("L");
        if (locked) {
            c.put("PinStatusCode", "A");
        }
        return obj("Value", locked ? 1 : 0, "Code", c.get("CardNumber"), "Message", locked ? "Your PIN was unlocked." : "The PIN is not locked.");
    }

    /** Status codes the card may change to; each is a CancelReason Code, its Description the status name. */
    private static List<String> reasonCodes(ObjectNode c) {
        switch (c.path("StatusCode").asText()) {
            case "A": return List.of("H", "L", "S", "D");
            case "H": case "N": return List.of("A", "L", "S", "D");
            default: return List.of();
        }
    }

    private Object cancelReasons() {
        ObjectNode c = card(l("CardHolderId"));
        boolean activate = c.path("StatusCode").asText().equals("N") && !type(c).equals("wic");
        ArrayNode reasons = arr(reasonCodes(c).stream().map(code ->
                obj("Description", activate && code.equals("A") ? "Activate" : STATUS.get(code), "Code", code)));
        return rv(reasons.size() > 0 ? 1 : 0, reasons.size() > 0 ? null : "The status of this card cannot be changed.",
                "CancelReasons", reasons, "CardRecentlyIssued", c.path("RecentlyIssued").asBoolean(),
                "AllowCardReplace", c.path("AllowCardReplace").asBoolean(true), "MessageNumber", 0);
    }

    private Object cancel() {
        ObjectNode c = card(l("CardholderId"));
        String st = c.path("StatusCode").asText();
        String code = s("CancelReasonCode");
        String err = c.path("CardId").asLong() != l("CardId") ? "We could not find this card."
                : !st.equals(s("CardStatusCode")) ? "The card status has changed. Please try again."
                : !reasonCodes(c).contains(code) ? "This change is not allowed for this card." : null;
        if (err != null) {
            return rv(0, err, "MessageNumber", 0, "NewCardStatusCode", st, "CancelCardError",
                    obj("ErrorCode", "1", "ErrorMessage", err, "CardId", c.get("CardId"), "NewCardId", 0));
        }
        c.put("StatusCode", code);
        return rv(1, "The card status is now " + STATUS.get(code) + ".", "MessageNumber", 0, "NewCardStatusCode", code);
    }

    private Object activate() {
        ObjectNode c = card(l("CardHolderId"));
        boolean ok = c.path("CardNumber").asLong() == l("CardNumber") && c.path("StatusCode").asText().equals("N");
        if (ok) {
            c.put("StatusCode", "A");
        }
        return rv(ok ? 1 : 0, ok ? "Your card is active." : "This card cannot be activated.");
    }

    private Object replaceSpecifics() {
        double fee = card(l("CardHolderId")).path("ReplacementFee").asDouble();
        return rv(1, null, "CardReplacementFee", fee, "CardReplaceFeeWaiver", fee > 0 ? "No fee if your card was stolen." : null);
    }

    private Object replaceInfo() {
        ObjectNode c = card(l("CardHolderId"));
        JsonNode a = c.path("Address");
        ObjectNode info = obj("StatusCode", c.path("StatusCode").asText(), "CardholderId", c.get("CardholderId"), "CardId", c.get("CardId"));
        for (String f : new String[] {"Address1", "Address2", "Address3", "City", "State", "Zip"}) {
            info.put(f, a.path(f).asText());
        }
        return rv(1, null, "Card", info, "StateAbbrev", a.path("State").asText());
    }

    private Object replace(boolean wic) {
        ObjectNode c = card(l("CardholderId"));
        String err = c.path("CardId").asLong() != l("CardId") ? "We could not find this card."
                : !CANCELLED.contains(c.path("StatusCode").asText()) ? "Only a cancelled card can be replaced." : null;
        if (err != null) {
            return rv(0, err, "CardReplaceError", obj("ErrorCode", "1", "ErrorMessage", err, "CardId", c.get("CardId"), "NewCardId", 0));
        }
        long number;
        do {
            number = 6004000000000000L + random.nextInt(1_000_000_000) * 10L + random.nextInt(10);
        } while (cardNumbered(String.valueOf(number)) != null);
        c.put("CardNumber", number).put("StatusCode", "A").put("RecentlyIssued", true);
        log("replacement card " + number + " for cardholder " + c.get("CardholderId"));
        return rv(1, "Your new card is on its way.", "NewCardNumber", number, wic ? "CardReplaceError" : null,
                obj("ErrorCode", null, "ErrorMessage", null, "CardId", c.get("CardId"), "NewCardId", c.get("CardId")));
    }

    private Object unlink() {
        ObjectNode c = card(l("CardHolderId"));
        ArrayNode ids = (ArrayNode) user.get("cardholderIds");
        if (ids.size() <= 1) {
            return rv(0, "You cannot remove your only card.", "MessageNumber", 0);
        }
        ids.remove(indexOf(ids, c.get("CardholderId")));
        return rv(1, "The card was removed from your account.", "MessageNumber", 0);
    }

    private Object barcode() throws IOException {
        ObjectNode c = card(l("CardHolderId"));
        if (!c.path("IsBarcodeEnabled").asBoolean() || c.path("CardId").asLong() != l("CardId")) {
            return rv(0, "A barcode is not available for this card.");
        }
        String number = c.path("CardNumber").asText();
        BitMatrix bits = new Code128Writer().encode(number, BarcodeFormat.CODE_128, 360, 90);
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return rv(1, null, "BarCodeImage", Base64.getEncoder().encodeToString(png.toByteArray()), "BarcodeNumber", number,
                "ExpirationDate", c.path("ExpirationDate").asText(), "CardInformation", c.path("CardholderName").asText());
    }

    // ---- transactions and benefits

    private Object ebtTransactions(String account) {
        ObjectNode c = card(l("CardHolderId"));
        ArrayNode rows = arr(stream("ebtTransactions").filter(t -> held(t, c) && t.path("Account").asText().equals(account))
                .map(t -> pick(t, EBT).put("CardNumber", last4(c))));
        return obj("CardNumber", last4(c), "TotalAmt", c.path(account.equals("cash") ? "CashBalance" : "Balance").asDouble(), "Transactions", rows);
    }

    private Object wicTransactions() {
        ObjectNode c = card(l("CardholderId"));
        ArrayNode rows = arr(stream("wicTransactions").filter(t -> held(t, c)).map(t -> pick(t, WIC).put("CardNumberLastFour", last4(c))));
        return obj("ErrorMessage", null, "PageNum", 1, "TotalPages", 1, "TotalRows", rows.size(), "Transactions", rows);
    }

    private Object wicPurchaseDetails() {
        ObjectNode c = card(l("CardholderId"));
        ObjectNode t = stream("wicTransactions").filter(w -> held(w, c) && w.path("TransactionId").asLong() == l("TransactionId"))
                .findFirst().orElseThrow(() -> new Fail(404, error("We could not find this transaction."), null));
        return obj("Details", t.path("Details"), "PageNum", 1, "TotalPages", 1, "TotalRows", t.path("Details").size());
    }

    private Object wicDeposits() {
        ObjectNode c = card(l("CardholderId"));
        Set<String> grants = Set.of(s("GrantIds").split("\\s*,\\s*"));
        ArrayNode rows = arr(stream("wicDeposits").filter(d -> held(d, c) && grants.contains(d.path("GrantId").asText()))
                .map(d -> pick(d, BENEFIT)));
        return obj("Details", rows, "PageNum", 1, "TotalPages", 1, "TotalRows", rows.size());
    }

    private Object benefits() {
        ObjectNode c = card(l("CardholderId"));
        boolean available = req.path("IsAvailable").asBoolean();
        return obj("Benefits", arr(stream("benefits").filter(b -> held(b, c) && (!available || b.path("AvailableUnits").asDouble() > 0))
                .map(b -> pick(b, BENEFIT))));
    }

    // ---- stores and products

    private Object stores(String program) {
        card(l("CardholderId"));
        double lat = req.path("Latitude").asDouble();
        double lon = req.path("Longitude").asDouble();
        int zip = req.path("ZipCode").asInt();
        if (zip != 0) {
            String z = String.format("%05d", zip);
            JsonNode at = stream("stores").filter(st -> st.path("ZipCode").asText().startsWith(z)).findFirst().orElse(null);
            if (at == null) {
                return obj("Locations", M.createArrayNode());
            }
            lat = at.path("Latitude").asDouble();
            lon = at.path("Longitude").asDouble();
        }
        double radius = req.path("Radius").asDouble(30);
        double fromLat = lat;
        double fromLon = lon;
        return obj("Locations", arr(stream("stores")
                .filter(st -> indexOf(st.path("Programs"), M.getNodeFactory().textNode(program)) >= 0)
                .map(st -> pick(st, STORE).put("Distance", Math.round(miles(fromLat, fromLon, st) * 100) / 100.0))
                .filter(st -> st.path("Distance").asDouble() <= radius)
                .sorted(Comparator.comparingDouble(st -> st.path("Distance").asDouble()))));
    }

    private static double miles(double lat, double lon, JsonNode to) {
        double dLat = Math.toRadians(to.path("Latitude").asDouble() - lat);
        double dLon = Math.toRadians(to.path("Longitude").asDouble() - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(to.path("Latitude").asDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    private Object featuredProducts() {
        card(l("CardHolderId"));
        long vendor = req.path("VenderId").asLong();
        ObjectNode store = stream("stores").filter(st -> st.path("StoreId").asLong() == vendor).findFirst().orElse(null);
        if (store == null) {
            return obj("VendorId", 0, "VendorBusinessName", null, "Products", M.createArrayNode());
        }
        return obj("VendorId", vendor, "VendorBusinessName", store.path("StoreName").asText(), "Products", arr(stream("products")
                .filter(pr -> pr.path("Approved").asBoolean() && pr.path("CategoryCode").asText().equals(s("CategoryCode"))
                        && pr.path("SubCategoryCode").asText().equals(s("SubCategoryCode")))
                .map(pr -> pick(pr, "ProductId", "DisplayName", "ProductImageUrl", "IsFeaturedProduct", "FindItText"))));
    }

    private Object scan() {
        ObjectNode c = card(l("CardHolderId"));
        String upc = s("UpcPluCode").trim();
        if (!upc.matches("\\d{4,14}")) {
            return obj("StatusCode", "C", "ErrorMessage", "Enter a valid UPC or PLU code.", "HeaderMessage", null, "SubHeaderMessage", null);
        }
        ObjectNode product = stream("products").filter(pr -> pr.path("Upc").asText().equals(upc)).findFirst().orElse(null);
        if (product == null || !product.path("Approved").asBoolean()) {
            return obj("StatusCode", "C", "ErrorMessage", null, "HeaderMessage", "Not approved",
                    "SubHeaderMessage", product == null ? "This product is not on the approved product list."
                            : product.path("DisplayName").asText() + " is not an approved product.");
        }
        ObjectNode benefit = stream("benefits").filter(b -> held(b, c) && b.path("AvailableUnits").asDouble() > 0
                && b.path("CategoryCode").asText().equals(product.path("CategoryCode").asText())).findFirst().orElse(null);
        return benefit != null
                ? obj("StatusCode", "A", "ErrorMessage", null, "HeaderMessage", "Approved", "SubHeaderMessage",
                        "You have " + benefit.path("AvailableUnits").asText() + " " + benefit.path("UnitOfMeasure").asText() + " of "
                                + benefit.path("SubCategoryCodeShortDescription").asText() + " left.")
                : obj("StatusCode", "B", "ErrorMessage", null, "HeaderMessage", "Approved, no benefits left", "SubHeaderMessage",
                        product.path("DisplayName").asText() + " is approved, but you have no benefits left for it.");
    }

    private Object suggestProduct() {
        card(l("CardHolderId"));
        ((ArrayNode) state.get("suggestions")).add(pick(req, "CardHolderId", "CardType", "Program", "UpcPluCode", "Brand", "Description")
                .put("Username", name(user)));
        return rv(1, "Thank you for your suggestion.");
    }

    // ---- state helpers

    private Stream<ObjectNode> stream(String array) {
        return StreamSupport.stream(state.path(array).spliterator(), false).map(n -> (ObjectNode) n);
    }

    private ObjectNode userNamed(String name) {
        return stream("users").filter(u -> name(u).equalsIgnoreCase(name.trim())).findFirst().orElse(null);
    }

    private ObjectNode userById(int id) {
        return stream("users").filter(u -> u.path("UserId").asInt() == id).findFirst().orElse(null);
    }

    private static String name(JsonNode u) {
        return u.path("username").asText().toLowerCase(Locale.US);
    }

    private ObjectNode owner(ObjectNode c) {
        return stream("users").filter(u -> indexOf(u.path("cardholderIds"), c.get("CardholderId")) >= 0).findFirst().orElse(null);
    }

    private Stream<ObjectNode> userCards(ObjectNode u) {
        return StreamSupport.stream(u.path("cardholderIds").spliterator(), false).map(id -> cardHeld(id.asLong())).filter(c -> c != null);
    }

    private ObjectNode cardHeld(long cardholderId) {
        return stream("cards").filter(c -> c.path("CardholderId").asLong() == cardholderId).findFirst().orElse(null);
    }

    private ObjectNode cardNumbered(String number) {
        return stream("cards").filter(c -> c.path("CardNumber").asText().equals(number)).findFirst().orElse(null);
    }

    /** A card linked to the signed-in user, by cardholder id. */
    private ObjectNode card(long cardholderId) {
        return userCards(user).filter(c -> c.path("CardholderId").asLong() == cardholderId).findFirst()
                .orElseThrow(() -> new Fail(404, error("We could not find this card."), null));
    }

    private ObjectNode cardOfNumber(long number) {
        return userCards(user).filter(c -> c.path("CardNumber").asLong() == number).findFirst()
                .orElseThrow(() -> new Fail(404, error("We could not find this card."), null));
    }

    private static boolean held(JsonNode row, ObjectNode c) {
        return row.path("CardholderId").asLong() == c.path("CardholderId").asLong();
    }

    private static String type(JsonNode c) {
        return c.path("CardType").asText();
    }

    private static boolean hasPasscode(JsonNode c) {
        return !c.path("Passcode").asText().isEmpty();
    }

    private static String last4(JsonNode c) {
        String n = c.path("CardNumber").asText();
        return n.substring(Math.max(0, n.length() - 4));
    }

    private ObjectNode cardView(ObjectNode c) {
        ObjectNode view = pick(c, CARD).put("Last4Digits", last4(c)).put("HasPassCode", hasPasscode(c));
        if (c.has("DepositDay")) {
            view.put("NextDeposit", nextDeposit(c.path("DepositDay").asInt()));
        }
        if (c.has("CashDepositDay")) {
            view.put("CashNextDeposit", nextDeposit(c.path("CashDepositDay").asInt()));
        }
        return view;
    }

    private static String nextDeposit(int day) {
        LocalDate today = LocalDate.now();
        LocalDate next = today.withDayOfMonth(day);
        return (next.isAfter(today) ? next : next.plusMonths(1)).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    private static int indexOf(JsonNode array, JsonNode value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == value || value.isValueNode() && array.get(i).asText().equals(value.asText())) {
                return i;
            }
        }
        return -1;
    }

    private String digits(int n) {
        return random.ints(n, 0, 10).mapToObj(String::valueOf).collect(Collectors.joining());
    }

    private String s(String field) {
        return req.path(field).asText("");
    }

    private long l(String field) {
        return req.path(field).asLong();
    }

    // ---- JSON helpers

    /** An object from name/value pairs; a pair whose name is null is left out. */
    private static ObjectNode obj(Object... kv) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i] != null) {
                o.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : M.valueToTree(kv[i + 1]));
            }
        }
        return o;
    }

    private static ObjectNode rv(int value, String message, Object... kv) {
        ObjectNode o = obj(kv);
        o.put("ReturnValue", value);
        o.put("ReturnMessage", message);
        return o;
    }

    private static ObjectNode error(String description) {
        return obj("error", "invalid_request", "error_description", description);
    }

    private static ObjectNode pick(JsonNode from, String... fields) {
        ObjectNode o = M.createObjectNode();
        for (String f : fields) {
            if (from.has(f)) {
                o.set(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    private static ArrayNode arr(Stream<? extends JsonNode> items) {
        ArrayNode a = M.createArrayNode();
        items.forEach(a::add);
        return a;
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
