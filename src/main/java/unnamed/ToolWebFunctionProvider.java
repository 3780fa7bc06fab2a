package unnamed;

import android.content.Context;

import com.blizzard.tool.router.service.IToolWebFunctionService;

/**
 * The web-function service that the router's toolwebview group provides.
 */
public class ToolWebFunctionProvider implements IToolWebFunctionService {
    @Override
    public void init(Context context) {
    }
}
