package com.appspot.inspired_rock_495.zennoRelService;

import com.appspot.inspired_rock_495.zennoRelService.model.Bottle;
import com.appspot.inspired_rock_495.zennoRelService.model.Session;
import com.appspot.inspired_rock_495.zennoRelService.model.Statistic;
import com.appspot.inspired_rock_495.zennoRelService.model.Upload;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;

/**
 * Service definition for ZennoRelService (v1).
 *
 * <p>Every call is a request on the service path below the root URL. Its arguments travel as
 * query parameters, and its answer is parsed into the model class that it names.</p>
 */
@SuppressWarnings("javadoc")
public class ZennoRelService extends AbstractGoogleJsonClient {

  /** The system property that points the client at another backend. */
  public static final String ROOT_URL_PROPERTY = "zennorel.rootUrl";

  /** The stand-in backend on this machine, see stubs/. */
  public static final String DEFAULT_ROOT_URL = "http://localhost:8080/_ah/api/";

  public static final String DEFAULT_SERVICE_PATH = "zennoRelService/v1/";

  ZennoRelService(Builder builder) {
    super(builder);
  }

  private <T> ZennoRelServiceRequest<T> request(String method, String path, Class<T> responseClass) {
    return new ZennoRelServiceRequest<T>(this, method, path, null, responseClass) {
    };
  }

  public Users user() {
    return new Users();
  }

  public Statistics statistic() {
    return new Statistics();
  }

  public Bottles bottle() {
    return new Bottles();
  }

  public Pictures picture() {
    return new Pictures();
  }

  public Devices device() {
    return new Devices();
  }

  public class Users {
    /** Creates a new user and answers its first session. */
    public ZennoRelServiceRequest<Session> create() throws IOException {
      return request("POST", "user/create", Session.class);
    }
  }

  public class Statistics {
    public ZennoRelServiceRequest<Statistic> get() throws IOException {
      return request("GET", "statistic/get", Statistic.class);
    }
  }

  public class Bottles {
    public ZennoRelServiceRequest<Bottle> get(Long id, String sessionKey) throws IOException {
      return request("GET", "bottle/get", Bottle.class).set("id", id).set("sessionKey", sessionKey);
    }

    public ZennoRelServiceRequest<Bottle> forward(Long id, String sessionKey) throws IOException {
      return request("POST", "bottle/forward", Bottle.class).set("id", id)
          .set("sessionKey", sessionKey);
    }

    public ZennoRelServiceRequest<Bottle> send(Long pictureId, String sessionKey, String text)
        throws IOException {
      return request("POST", "bottle/send", Bottle.class).set("pictureId", pictureId)
          .set("sessionKey", sessionKey).set("text", text);
    }

    public ZennoRelServiceRequest<Bottle> reply(Long pictureId, Long bottleId, String sessionKey,
        String text) throws IOException {
      return request("POST", "bottle/reply", Bottle.class).set("pictureId", pictureId)
          .set("bottleId", bottleId).set("sessionKey", sessionKey).set("text", text);
    }
  }

  public class Pictures {
    /** Answers the URL that takes the multipart upload of one picture. */
    public ZennoRelServiceRequest<Upload> getUploadUrl(String sessionKey) throws IOException {
      return request("GET", "picture/getUploadUrl", Upload.class).set("sessionKey", sessionKey);
    }
  }

  public class Devices {
    public ZennoRelServiceRequest<Void> register(String regId, String deviceType, String sessionKey)
        throws IOException {
      return request("POST", "device/register", Void.class).set("regId", regId)
          .set("deviceType", deviceType).set("sessionKey", sessionKey);
    }
  }

  /**
   * Builder for {@link ZennoRelService}. The root URL is the system property
   * {@value #ROOT_URL_PROPERTY}, or {@value #DEFAULT_ROOT_URL} without it.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, System.getProperty(ROOT_URL_PROPERTY, DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    @Override
    public ZennoRelService build() {
      return new ZennoRelService(this);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }
  }
}
