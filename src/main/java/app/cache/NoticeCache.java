/*
 * Shares one static, mutable notices list across all callers in the process.
 */
package app.cache;

import com.appvsrechcl.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeCache {

    // the current login's notices
    public static List<NoticeBean> notices = new ArrayList<>();
}
