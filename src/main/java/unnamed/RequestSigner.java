/*
 * Signs a parameter map by copying it into a TreeMap so keys iterate in String order, joining the
 * pairs as key=value with '&', and adding the MD5 of that text's UTF-8 bytes under "sign". For b=2
 * and a=1 it hashes "a=1&b=2".
 */
package unnamed;

import com.garrilix.common.utils.DeviceUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名排序，sign = md5(k1=v1&k2=v2&...)
 */
public class RequestSigner {

    public static TreeMap<String, String> sign(Map<String, String> params) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sorted.put("sign", DeviceUtils.md5(sb.toString().getBytes(StandardCharsets.UTF_8)));
        return sorted;
    }
}
