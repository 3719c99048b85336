package server;

import java.io.IOException;

/** The replacement server, started once per test JVM, with the app's API setting pointed at it. */
public final class LocalServer {
    private static StoreServer server;

    private LocalServer() {
    }

    /** Call before the first use of ApiClient or BookRequest: they read the setting once. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new StoreServer();
            server.start(0);
            System.setProperty("digitproducts.api.url", server.baseUrl());
        }
    }

    /** Test code alone: marks a recharge order paid, as the payment provider's notice would. */
    public static void markRechargePaid(String orderId) {
        synchronized (server.store) {
            Store.Order order = server.store.orders.get(orderId);
            if (order.recharge) {
                order.status = "1";
            }
        }
    }
}
