/*
 * Part of the backend stand-in: payments. The Alipay, WeChat Pay and CMB calls only prepare an
 * order for the payment service (whose stand-in answers unpaid), so the check calls answer "not
 * paid" unless a payment was recorded (Store.recordPayment). Cash, member-coin and wallet payments
 * are done for real from the stored balances, and a paid order pays its jobber.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.util.List;
import java.util.Map;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.ServerEndpoints.money;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class PaymentEndpoints {

    /** What the app charges for three ID-card or licence scans (its wallet path uses the same price). */
    private static final String SCAN_FEE = "0.48";

    private final Store store;

    PaymentEndpoints(BackendServer server) {
        store = server.store;
        server.on("GET", "v1/apliPay/payInfo", req -> {
            Map<String, Object> order = payable(req);
            return order == null ? fail(201, "订单不存在")
                    : ok(orderString(prepare(req.user, "order", str(order, "totalPrice"), "orderId", str(order, "id"))));
        });
        // the whole reply is what the app posts to the bank's pay page as its request data
        server.on("GET", "v1/netPay/prePay", req -> {
            Map<String, Object> order = payable(req);
            Map<String, Object> payment = order == null ? null
                    : prepare(req.user, "order", str(order, "totalPrice"), "orderId", str(order, "id"));
            return order == null ? fail(201, "订单不存在") : ok(rec("orderNo", str(payment, "orderNum"),
                    "amount", str(payment, "price"), "returnUrl", "http://app.payreturn.example/1"));
        });
        server.on("GET", "v1/apliPay/deposit", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            Map<String, Object> payment = prepare(req.user, kind(req.get("isFlag")), req.get("price"));
            return ok(rec("orderNum", str(payment, "orderNum"), "orderPayInfoStr", orderString(payment)));
        });
        server.on("GET", "v1/apliPay/checkOrder", this::check);
        server.on("GET", "v1/apliPay/checkczOrder", this::check);
        server.on("GET", "v1/apliPay/checkCerInfoOrder", this::check);
        server.on("GET", "v1/apliPay/certificationFee", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            Map<String, Object> payment = prepare(req.user, "scan", SCAN_FEE, "state", req.get("state"));
            return ok(rec("orderNum", str(payment, "orderNum"), "orderPayInfoStr", orderString(payment)));
        });
        server.on("GET", "v1/wxpay/weChatPay", this::weChat);
        server.on("GET", "v1/apliPay/ejiepayInfo", req -> {
            Map<String, Object> post = find(store.posts, "id", req.get("postId"));
            return req.user == null ? notLoggedIn() : post == null ? fail(201, "信息不存在")
                    : ok(orderString(prepare(req.user, "contact", str(post, "price"), "postId", str(post, "id"))));
        });
        server.on("GET", "v1/infomarket/ejieInfoMarket", this::contactPaid);
        server.on("GET", "v1/apliPay/buyCompanyBusinessPackage", this::buyCombo);
        server.on("GET", "v1/apliPay/checkSum", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            if (!spend(req.user, req.get("price"), "扫描服务费")) {
                return fail(201, "余额不足");
            }
            prepare(req.user, "scan", req.get("price")).put("paid", "1");
            return new Reply(200, "支付成功", "");
        });
        server.on("GET", "v1/userOrder/operateUserPayOrder", this::payOrder);
    }

    /** The kind a top-up flag pays for: 1 member coins, 2 the wallet, 3 the shop verification fee. */
    private static String kind(String isFlag) {
        return "1".equals(isFlag) ? "coins" : "3".equals(isFlag) ? "auth" : "wallet";
    }

    /** A new unpaid payment of the user, for the payment service. */
    private Map<String, Object> prepare(Store.User user, String kind, String price, String... more) {
        Map<String, Object> payment = rec("orderNum", "P" + store.newId() + System.currentTimeMillis(),
                "userId", user.userId, "kind", kind, "price", price, "paid", "0", "applied", "0",
                "time", BackendServer.now());
        for (int i = 0; i < more.length; i += 2) {
            payment.put(more[i], more[i + 1]);
        }
        store.payments.add(payment);
        return payment;
    }

    /** The order text the payment service's SDK is given. */
    private static String orderString(Map<String, Object> payment) {
        // Alipay's app SDK expects an order string from the server that carries the app id, the
        // method, the order fields as biz_content and a signature over them. This stub gives only
        // an unsigned out_trade_no, total_amount and subject list, so the SDK cannot open a real
        // payment with it.
        return "out_trade_no=" + str(payment, "orderNum") + "&total_amount=" + str(payment, "price")
                + "&subject=" + str(payment, "kind");
    }

    /** Whether the user has a recorded payment of the kind. */
    static boolean paid(Store store, Store.User user, String kind) {
        for (Map<String, Object> payment : store.payments) {
            if (user.userId.equals(str(payment, "userId")) && kind.equals(str(payment, "kind"))
                    && "1".equals(str(payment, "paid"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> payable(Req req) {
        Map<String, Object> order = req.user == null ? null : find(store.orders, "id", req.get("orderId"));
        return order != null && req.user.userId.equals(str(order, "employerUserId"))
                && "30".equals(str(order, "orderStatus")) ? order : null;
    }

    /** Answers whether the prepared payment was paid; a paid top-up is credited once. */
    private Reply check(Req req) {
        Map<String, Object> payment = find(store.payments, "orderNum", req.get("orderNum"));
        if (payment == null || req.user == null || !req.user.userId.equals(str(payment, "userId"))) {
            return req.user == null ? notLoggedIn() : fail(201, "订单不存在");
        }
        if (!"1".equals(str(payment, "paid"))) {
            return fail(201, "未支付");
        }
        if ("0".equals(str(payment, "applied"))) {
            payment.put("applied", "1");
            double price = Double.parseDouble(str(payment, "price"));
            if ("coins".equals(str(payment, "kind"))) {
                req.user.hyMoney = money(Double.parseDouble(req.user.hyMoney) + price);
                trade(req.user.userId, "coinTopUp", "会员币充值", price);
            } else if ("wallet".equals(str(payment, "kind"))) {
                req.user.money = money(Double.parseDouble(req.user.money) + price);
                trade(req.user.userId, "topUp", "充值", price);
            }
        }
        return new Reply(200, "支付成功", "");
    }

    /** flag 1: scans (state 1 ID card, 2 licence), 2: wallet top-up, 3: shop verification fee; or an order. */
    private Reply weChat(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> payment;
        if (!req.get("orderId").isEmpty()) {
            Map<String, Object> order = payable(req);
            if (order == null) {
                return fail(201, "订单不存在");
            }
            payment = prepare(req.user, "order", str(order, "totalPrice"), "orderId", str(order, "id"));
        } else {
            payment = prepare(req.user, "1".equals(req.get("flag")) ? "scan" : kind(req.get("flag")),
                    "1".equals(req.get("flag")) ? SCAN_FEE : req.get("price"), "state", req.get("state"));
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // A real WeChat Pay app request carries the registered app id, the merchant's partner id,
        // a prepay id issued by WeChat's ordering API, and a signature over these fields made with
        // the merchant key. Here the app id is a fixed placeholder and the partner id is empty.
        // The prepay id is the local order number, and the sign is only the hex hash code of the
        // order number plus the time, so the WeChat SDK will not accept this reply as a payment.
        return ok(rec("appId", "YOUR_WX_APP_ID", "partnerId", "", "prepayId", str(payment, "orderNum"),
                "package", "Sign=WXPay", "nonceStr", Long.toHexString(System.nanoTime()), "timeStamp", time,
                "sign", Integer.toHexString((str(payment, "orderNum") + time).hashCode())));
    }

    /** The post's contact is paid when the payment named in the reported result was recorded as paid. */
    private Reply contactPaid(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        for (Map<String, Object> payment : store.payments) {
            if ("contact".equals(str(payment, "kind")) && req.user.userId.equals(str(payment, "userId"))
                    && req.get("payResult").contains(str(payment, "orderNum")) && "1".equals(str(payment, "paid"))) {
                CommunityEndpoints.relate(store, req.user, str(payment, "postId"));
                return new Reply(200, "支付成功", "");
            }
        }
        return fail(201, "未支付");
    }

    /**
     * A combo's months as its buy screen counts them: the tier price for the shops already using it, else its
     * basic price; on the user's first purchase the first maxBuyNumber months at the basic price.
     */
    private Reply buyCombo(Req req) {
        Map<String, Object> combo = find(store.combos, "id", req.get("packageId"));
        if (req.user == null || combo == null) {
            return req.user == null ? notLoggedIn() : fail(201, "套餐不存在");
        }
        int months = req.get("buyNum").matches("\\d+") ? Integer.parseInt(req.get("buyNum")) : 0;
        if (months < 1) {
            return fail(201, "最少购买1个月");
        }
        int shops = 0;
        boolean first = true;
        for (Map<String, Object> payment : store.payments) {
            boolean paid = "combo".equals(str(payment, "kind")) && req.get("packageId").equals(str(payment, "packageId"))
                    && "1".equals(str(payment, "paid"));
            shops += paid ? 1 : 0;
            first &= !paid || !req.user.userId.equals(str(payment, "userId"));
        }
        double basic = Double.parseDouble(str(combo, "basicPrice").isEmpty() ? "0" : str(combo, "basicPrice")), price = basic;
        if (combo.get("prices") instanceof List) {
            for (Object tier : (List<?>) combo.get("prices")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> range = (Map<String, Object>) tier;
                if (shops + 1 >= Double.parseDouble(str(range, "startNum")) && shops + 1 <= Double.parseDouble(str(range, "endNum"))) {
                    price = Double.parseDouble(str(range, "price"));
                }
            }
        }
        int basicMonths = !first ? 0 : Math.min(months,
                (int) Double.parseDouble(str(combo, "maxBuyNumber").isEmpty() ? "0" : str(combo, "maxBuyNumber")));
        String amount = money(basic * basicMonths + price * (months - basicMonths));
        return ok(orderString(prepare(req.user, "combo", amount, "packageId", req.get("packageId"),
                "companyId", req.get("companyBuinessId"), "startTime", req.get("startTime"), "buyNum", req.get("buyNum"))));
    }

    /** Takes the amount from the user's wallet when it holds enough, recording the spending. */
    private boolean spend(Store.User user, String amount, String service) {
        double price = Double.parseDouble(amount), balance = Double.parseDouble(user.money);
        if (price < 0 || balance < price) {
            return false;
        }
        user.money = money(balance - price);
        trade(user.userId, "spend", service, -price);
        return true;
    }

    private void trade(String userId, String kind, String service, double price) {
        store.trades.add(rec("userId", userId, "kind", kind, "service", service, "price", money(price),
                "times", BackendServer.now()));
    }

    /** payWay 1: online (paid only when recorded), 2: cash, 3: member coins. */
    private Reply payOrder(Req req) {
        Map<String, Object> order = payable(req);
        if (order == null) {
            return req.user == null ? notLoggedIn() : fail(201, "订单不存在或无需支付");
        }
        String payWay = req.get("payWay");
        String price = str(order, "totalPrice");
        Store.User jobber = store.userById(str(order, "jobberUserId"));
        if ("1".equals(payWay)) {
            boolean recorded = false;
            for (Map<String, Object> payment : store.payments) {
                recorded |= "order".equals(str(payment, "kind")) && str(order, "id").equals(str(payment, "orderId"))
                        && "1".equals(str(payment, "paid"));
            }
            if (!recorded) {
                return fail(201, "订单未支付");
            }
        } else if ("3".equals(payWay)) {
            double coins = Double.parseDouble(req.user.hyMoney);
            if (coins < Double.parseDouble(price)) {
                return fail(201, "会员币不足");
            }
            req.user.hyMoney = money(coins - Double.parseDouble(price));
            trade(req.user.userId, "coinUse", str(order, "jobberJobName"), -Double.parseDouble(price));
        } else if (!"2".equals(payWay)) {
            return fail(201, "不支持的支付方式");
        }
        order.putAll(rec("stage", "finished", "orderStatus", "40", "status", "2", "payStatus", "1",
                "payWay", payWay, "payTime", BackendServer.now()));
        if (jobber != null) {
            if (!"2".equals(payWay)) {
                jobber.money = money(Double.parseDouble(jobber.money) + Double.parseDouble(price));
            }
            trade(jobber.userId, "2".equals(payWay) ? "offIncome" : "onIncome", str(order, "jobberJobName"),
                    Double.parseDouble(price));
        }
        return new Reply(200, "支付成功", "");
    }
}
