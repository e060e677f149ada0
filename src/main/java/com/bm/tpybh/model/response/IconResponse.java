package com.bm.tpybh.model.response;

import com.bm.tpybh.model.Icon;
import com.bm.vigourlee.common.response.ArrayResponse;

/**icon图标*/
public class IconResponse extends ArrayResponse<Icon> {

}
