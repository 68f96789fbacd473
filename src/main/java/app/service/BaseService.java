package app.service;

import android.app.Service;

import com.jjyf.ipc.ParserService;

/**
 * Base {@link android.app.Service} for those wanting to implement
 * {@link com.jjyf.ipc.ParserService}.
 */
public abstract class BaseService extends Service implements ParserService {

}
