/*
 * Builds an order form from a caller-given extension map, the manifest's appid and the charge
 * params, then posts it from a new thread and parses the reply as JSON. Every outcome is posted to
 * the main looper, so the DoAfter methods run on the main thread whatever thread called
 * fetchDataAndDo. A reply whose respCode is "200" becomes an XMOrder that wraps the whole JSON.
 * Any other reply, and any network or parse error, goes to afterFailed.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Creates an order at the order service on a worker thread, then hands the order, or the reason it
 * was refused, to a DoAfter on the main thread.
 */
public class XMOrderCreator
{
  private static final String ORDER_URL = "https://order.example/xmorder/create";

  private final Context context;
  private final Map<String, String> extension;

  public XMOrderCreator(Context context, Map<String, String> extension)
  {
    this.context = context;
    this.extension = extension;
  }

  public void fetchDataAndDo(final XMOrderCreateParmas parmas, final DoAfter<XMOrder> doAfter)
  {
    // The copy is made first, so the four keys put below override any extension entries with the
    // same names, and the caller's map stays unchanged.
    final HashMap<String, String> form = new HashMap<String, String>(extension);
    form.put("appid", XMUtils.getManifestMeta(context, "appid"));
    // The price sent is the total in fen, one item's price times the count: 600 fen for 3 items
    // gives "1800".
    form.put("price", String.valueOf(parmas.params.getPrice() * parmas.count));
    form.put("count", String.valueOf(parmas.count));
    form.put("callbackInfo", parmas.params.getCallbackInfo());
    // This handler is created on the caller's thread but bound to the main looper, so the worker's
    // posts run on the main thread.
    final Handler main = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run()
      {
        try {
          final JSONObject answer = new JSONObject(
              NetworkUtilities.convertStreamToString(NetworkUtilities.doPost(ORDER_URL, form)));
          main.post(new Runnable() {
            @Override
            public void run()
            {
              // optString gives "" for a missing respCode, which is not "200", so such a reply
              // fails with its respMsg, which is also "" when that key is missing.
              if ("200".equals(answer.optString("respCode"))) {
                doAfter.afterSuccess(new XMOrder(answer));
              } else {
                doAfter.afterFailed(answer.optString("respMsg"), null);
              }
            }
          });
        } catch (final Exception e) {
          main.post(new Runnable() {
            @Override
            public void run()
            {
              // String.valueOf(e) gives the exception's class name and message, used as the error
              // text.
              doAfter.afterFailed(String.valueOf(e), e);
            }
          });
        }
      }
    }).start();
  }

  /** The order as the service answered it; "ext" holds its number and access key as JSON. */
  public static class XMOrder
  {
    private final JSONObject answer;

    XMOrder(JSONObject answer)
    {
      this.answer = answer;
    }

    public String getExtraString(String key)
    {
      // optString gives "" when the key is missing, never null.
      return answer.optString(key);
    }
  }
}
