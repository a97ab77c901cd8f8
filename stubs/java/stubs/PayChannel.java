/*
 * Shared by the pay channels' stand-ins (Alipay, Tenpay, UnionPay): whether the stand-in server,
 * standing in for the channel's own, says a channel order was paid (only a test's own call pays one:
 * http://localhost/test/payRecharge), and the channel's pay screen.
 */
package stubs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PayChannel {

    /** What the pay screen answers: paid or not once the user pays, or cancelled. */
    public interface Answer {
        void paid(boolean paid);

        void cancelled();
    }

    public static boolean isPaid(String order) {
        try (InputStream in = new URL("https://pay.example/channel/query?order=" + order).openStream()) {
            return "paid".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /** The channel's pay screen for the order: 付款 asks the server off the UI thread, 取消 cancels. */
    public static void show(Context context, String channel, final String order, final Answer answer) {
        new AlertDialog.Builder(context)
                .setTitle(channel)
                .setMessage("订单 " + order)
                .setCancelable(false)
                .setPositiveButton("付款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                answer.paid(isPaid(order));
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer.cancelled();
                    }
                })
                .show();
    }
}
