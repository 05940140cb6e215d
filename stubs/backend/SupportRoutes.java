// Stand-in for the app's REST server: customer support tickets and the refund choice they offer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Pictures are uploaded first and get ids, which the ticket names (picture_ids). Every consumer
 * ticket is kept; one about one of the user's own orders is offered a refund (its refunding uuid);
 * the user's choice for it (ORIGINAL_PAYMENT or REFUSE_REFUND) is kept on that ticket.
 */
final class SupportRoutes {

    private SupportRoutes() {
    }

    static void register(Backend b) {
        State s = b.state;
        b.route("api/support/v2/consumer/", true, c -> {
            JsonObject reply = new JsonObject();
            String orderId = c.str("order_id");
            synchronized (s) {
                JsonObject ticket = c.body.deepCopy();
                ticket.addProperty("user_id", c.user.userId);
                String uuid = UUID.randomUUID().toString();
                s.supportTickets.put(uuid, ticket);
                if (orderId != null && c.user.userId.equals(s.orderOwners.get(orderId))) reply.addProperty("refunding_uuid", uuid);
            }
            return Backend.Reply.ok(reply);
        });
        b.route("api/support/v2/uploading/files", true, c -> {
            // One picture id for each file part; a ticket names the ids of its pictures.
            JsonArray ids = new JsonArray();
            String text = c.str("multipart");
            for (int at = text == null ? -1 : text.indexOf("filename="); at >= 0; at = text.indexOf("filename=", at + 1))
                ids.add(UUID.randomUUID().toString());
            JsonObject reply = new JsonObject();
            reply.add("picture_ids", ids);
            return Backend.Reply.ok(reply);
        });
        b.route("api/support/v2/consumer/refund/choice", true, c -> {
            String type = c.str("refund_type");
            synchronized (s) {
                JsonObject ticket = c.str("refunding_uuid") == null ? null : s.supportTickets.get(c.str("refunding_uuid"));
                if (ticket == null || !c.user.userId.equals(ticket.get("user_id").getAsString()))
                    return Backend.Reply.error(404, "REFUND_NOT_FOUND");
                if (!"ORIGINAL_PAYMENT".equals(type) && !"REFUSE_REFUND".equals(type))
                    return Backend.Reply.error(400, "INVALID_REFUND_TYPE");
                ticket.addProperty("refund_type", type);
            }
            return Backend.Reply.ok(new JsonObject());
        });
    }
}
