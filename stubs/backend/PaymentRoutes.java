// Stand-in for the app's REST server: the payment routes (the methods that can pay for an item, paying an order, a
// payment's state). The charge itself is decided by the billing stand-in (State.billing): refused unless a test said otherwise.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * The methods offered for an item follow the item and the user: an unknown item is not found, a
 * store outside the user's country is not supported, a sold-out item has no method. Otherwise the
 * kinds the app asked for (supported_payment_types) that the store's country lists in the data file
 * ("payment_methods": kind to provider) are offered, in the data file's order, each described for
 * its provider by its type only; a Braintree method comes with a client token. No provider keys are
 * sent. Paying keeps the request and answers what the billing stand-in says.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;

        // The user's own methods (the main screen asks at each start): the ones they saved.
        b.route("api/paymentMethod/v1/", true, c -> {
            JsonObject reply = new JsonObject();
            JsonArray methods = new JsonArray();
            synchronized (s) {
                c.user.savedPaymentMethods.forEach(methods::add);
                // The vouchers the user holds count as one method of their own.
                if (!c.user.vouchers.isEmpty()) {
                    JsonObject vouchers = new JsonObject();
                    vouchers.addProperty("payment_type", "VOUCHER");
                    methods.add(vouchers);
                }
            }
            reply.addProperty("state", "SUCCESS");
            reply.add("payment_methods", methods);
            return Backend.Reply.ok(reply);
        });

        b.route("api/paymentMethod/v1/item/{itemId}", true, c -> {
            JsonObject reply = new JsonObject();
            synchronized (s) {
                JsonObject item = s.items.get(c.params[0]);
                if (item == null) return Backend.Reply.error(404, "ITEM_NOT_FOUND");
                JsonObject store = s.stores.get(item.get("store_id").getAsString());
                String country = store == null || !store.has("country_iso") ? null : store.get("country_iso").getAsString();
                if (c.user.countryIso != null && country != null && !c.user.countryIso.equals(country)) {
                    reply.addProperty("state", "USER_COUNTRY_NOT_SUPPORTED");
                    return Backend.Reply.ok(reply);
                }
                JsonArray methods = new JsonArray();
                JsonArray providers = new JsonArray();
                JsonObject offered = countryMethods(s, country != null ? country : c.user.countryIso);
                if (item.get("stock").getAsInt() > 0 && c.body != null && c.body.has("supported_payment_types")
                        && c.body.get("supported_payment_types").isJsonArray()) {
                    JsonArray asked = c.body.getAsJsonArray("supported_payment_types");
                    // The user's saved cards of the provider that takes cards here come first.
                    if (offered.has("CREDITCARD") && asked.contains(new com.google.gson.JsonPrimitive("CREDITCARD")))
                        for (JsonObject saved : c.user.savedPaymentMethods)
                            if (saved.get("payment_provider").getAsString().equals(offered.get("CREDITCARD").getAsString()))
                                methods.add(saved);
                    for (Map.Entry<String, JsonElement> kind : offered.entrySet()) {
                        String name = kind.getKey();
                        String provider = kind.getValue().getAsString();
                        if (!asked.contains(new com.google.gson.JsonPrimitive(name))) continue;
                        JsonObject method = new JsonObject();
                        method.addProperty("payment_type", name);
                        method.addProperty("provider_type", provider.equals("BRAINTREE") ? "braintreePaymentMethod" : "adyenPaymentMethod");
                        method.addProperty("payment_provider", provider);
                        method.addProperty("card_status", "ACTIVE");
                        if (name.equals("FAKE_DOOR")) {
                            // A method shown only to measure interest, named as the data file names it.
                            JsonObject info = new JsonObject();
                            info.add("name", countryValue(s, country != null ? country : c.user.countryIso, "fake_door_name"));
                            method.add("recurring_info", info);
                        }
                        if (provider.equals("BRAINTREE") && providers.size() == 0) {
                            JsonObject token = new JsonObject();
                            token.addProperty("token", "client-" + UUID.randomUUID());
                            JsonObject braintree = new JsonObject();
                            braintree.addProperty("provider", "BRAINTREE");
                            braintree.add("brain_tree_token", token);
                            providers.add(braintree);
                        }
                        // The provider's description of the method: its type, as the provider names it.
                        JsonObject payload = new JsonObject();
                        payload.addProperty("type", name.toLowerCase(java.util.Locale.ROOT));
                        payload.addProperty("name", name);
                        method.addProperty("adyen_payload", payload.toString());
                        methods.add(method);
                    }
                }
                reply.addProperty("state", methods.size() == 0 ? "NO_PAYMENT_METHODS_AVAILABLE" : "SUCCESS");
                reply.add("payment_methods", methods);
                reply.add("provider_response", providers);
            }
            return Backend.Reply.ok(reply);
        });

        // Pays the user's order: the request is kept and the billing stand-in answers.
        b.route("api/order/v6/{orderId}/pay", true, c -> {
            synchronized (s) {
                if (!s.orders.containsKey(c.params[0]) || !c.user.userId.equals(s.orderOwners.get(c.params[0])))
                    return Backend.Reply.error(404, "ORDER_NOT_FOUND");
                JsonObject payment = new JsonObject();
                payment.addProperty("payment_id", UUID.randomUUID().toString());
                payment.addProperty("order_id", c.params[0]);
                payment.add("request", c.body);
                s.payments.put(payment.get("payment_id").getAsString(), payment);
                charge(s, payment, c.user);
                return Backend.Reply.ok(reply(payment));
            }
        });

        // The card a payment saved (its store box was ticked and it was paid), for a biometric key.
        b.route("api/payment/v3/{paymentId}/biometrics", true, c -> {
            synchronized (s) {
                JsonObject payment = s.payments.get(c.params[0]);
                if (payment == null || !payment.has("saved_card")) return Backend.Reply.error(404, "PAYMENT_NOT_FOUND");
                JsonObject reply = new JsonObject();
                reply.add("saved_payment_method_identifier", payment.get("saved_card"));
                return Backend.Reply.ok(reply);
            }
        });

        // Forgets one of the user's saved cards.
        b.route("api/paymentMethod/v1/savedpaymentmethod/delete", true, c -> {
            JsonObject reply = new JsonObject();
            synchronized (s) {
                String card = c.body == null || !c.body.has("card_identifier") ? null : c.body.get("card_identifier").getAsString();
                reply.addProperty("success", card != null && c.user.savedPaymentMethods.removeIf(m -> card.equals(m.get("card_identifier").getAsString())));
            }
            return Backend.Reply.ok(reply);
        });

        b.route("api/payment/v3/{paymentId}", true, c -> {
            synchronized (s) {
                JsonObject payment = s.payments.get(c.params[0]);
                if (payment == null) return Backend.Reply.error(404, "PAYMENT_NOT_FOUND");
                return Backend.Reply.ok(reply(payment));
            }
        });

        // The follow-up of a 3DS or redirect step: it must carry the step's payment data.
        b.route("api/payment/v3/{paymentId}/additionalAuthorization", true, c -> {
            synchronized (s) {
                JsonObject payment = s.payments.get(c.params[0]);
                if (payment == null) return Backend.Reply.error(404, "PAYMENT_NOT_FOUND");
                JsonObject auth = c.body == null ? null : c.body.getAsJsonObject("authorization");
                if (!payment.has("action") || auth == null || !auth.has("adyen_payment_data")
                        || !auth.get("adyen_payment_data").equals(payment.getAsJsonObject("action").get("payment_data")))
                    return Backend.Reply.error(400, "INVALID_AUTHORIZATION");
                payment.remove("action");
                charge(s, payment, c.user);
                return Backend.Reply.ok(reply(payment));
            }
        });
    }

    /** The country's offered kinds and their providers (none for an unknown country). */
    private static JsonObject countryMethods(State s, String iso) {
        for (JsonElement e : s.countries) {
            JsonObject country = e.getAsJsonObject();
            if (country.get("iso").getAsString().equals(iso) && country.has("payment_methods"))
                return country.getAsJsonObject("payment_methods");
        }
        return new JsonObject();
    }

    /** A value of the country's entry in the data file (JSON null when it has none). */
    private static JsonElement countryValue(State s, String iso, String key) {
        for (JsonElement e : s.countries) {
            JsonObject country = e.getAsJsonObject();
            if (country.get("iso").getAsString().equals(iso) && country.has(key)) return country.get(key);
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    /**
     * One charge step: the billing stand-in's next answer (refused when it has none). A paid card
     * whose store box was ticked is kept as one of the user's saved cards.
     */
    private static void charge(State s, JsonObject payment, State.User user) {
        String answer = s.billing.poll();
        if ("3DS".equals(answer) || "REDIRECT".equals(answer)) {
            JsonObject action = new JsonObject();
            action.addProperty("type", answer.equals("3DS") ? "threeDS2" : "redirect");
            action.addProperty("payment_data", UUID.randomUUID().toString());
            if (answer.equals("REDIRECT"))
                action.addProperty("url", "https://checkout.example.com/pay/" + payment.get("payment_id").getAsString());
            payment.add("action", action);
            payment.addProperty("state", "PENDING");
        } else {
            payment.addProperty("state", "PAID".equals(answer) ? "AUTHORIZED" : "FAILED");
            JsonObject request = payment.getAsJsonObject("request");
            JsonObject auth = request == null || !request.has("authorization") ? null : request.getAsJsonObject("authorization");
            if ("PAID".equals(answer) && auth != null && auth.has("store_details") && auth.get("store_details").getAsBoolean())
                saveCard(payment, request, auth, user);
        }
    }

    /** The card the payment was made with, as a saved method of [user]: its last four digits only. */
    private static void saveCard(JsonObject payment, JsonObject request, JsonObject auth, State.User user) {
        String provider = request.get("payment_provider").getAsString();
        String fields = auth.has("adyen_authorization_payload") ? auth.get("adyen_authorization_payload").getAsString()
                : auth.has("authorization_payload") ? auth.get("authorization_payload").getAsString() : "{}";
        JsonObject card = com.google.gson.JsonParser.parseString(fields).getAsJsonObject();
        String number = card.has("encryptedCardNumber") ? card.get("encryptedCardNumber").getAsString()
                : card.has("number") ? card.get("number").getAsString() : "";
        JsonObject saved = new JsonObject();
        saved.addProperty("payment_type", "CREDITCARD");
        saved.addProperty("provider_type", provider.equals("BRAINTREE") ? "braintreeSavedPaymentMethod" : "adyenSavedPaymentMethod");
        saved.addProperty("payment_provider", provider);
        saved.addProperty("card_identifier", UUID.randomUUID().toString());
        saved.addProperty("card_status", "ACTIVE");
        JsonObject payload = new JsonObject();
        payload.addProperty("type", card.has("type") ? card.get("type").getAsString() : "scheme");
        payload.addProperty("name", "CREDITCARD");
        saved.addProperty("adyen_payload", payload.toString());
        JsonObject info = new JsonObject();
        info.addProperty("last_four_digits", number.length() >= 4 ? number.substring(number.length() - 4) : number);
        saved.add("recurring_info", info);
        user.savedPaymentMethods.add(saved);
        payment.add("saved_card", saved.get("card_identifier"));
    }

    private static JsonObject reply(JsonObject payment) {
        JsonObject reply = new JsonObject();
        reply.add("payment_id", payment.get("payment_id"));
        reply.add("order_id", payment.get("order_id"));
        reply.add("state", payment.get("state"));
        if (payment.has("action")) reply.addProperty("action", payment.get("action").toString());
        return reply;
    }
}
