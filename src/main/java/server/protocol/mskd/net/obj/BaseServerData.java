/*
 * Serializable base for request objects in which the command is fixed by the subclass constructor,
 * while version, fid and token are set afterwards through setters. baseValidate checks these
 * common fields, and validate is the hook that subclasses override for their own fields; callers
 * must make two separate calls to cover both.
 */
package server.protocol.mskd.net.obj;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

/**
 * базовый запрос к серверу
 */
public class BaseServerData implements Serializable {

    private static final long serialVersionUID = -212399526465365L;

    private Command command;

    private String version;

    private Long fid;
    private String token;

    @SuppressWarnings("unused")
    private BaseServerData() {
    }

    protected BaseServerData(@NotNull Command command) {
        this.command = command;
    }

    public @NotNull Command getCommand() {
        Command local = command;
        if (local == null) {
            throw new IllegalStateException(
                    String.format("@NotNull method %s.%s must not return null",
                            "server/protocol/mskd/net/obj/BaseServerData",
                            "getCommand"));
        } else {
            return local;
        }
    }

    public void setVersion(@NotNull String version) {
        if (version == null) {
            throw new IllegalArgumentException(String.format(
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "version", "server/protocol/mskd/net/obj/BaseServerData",
                    "setVersion"));
        } else {
            this.version = version;
        }
    }

    /**
     * Throws IllegalStateException if setVersion has not run yet, because the field starts as
     * null.
     */
    public @NotNull String getVersion() {
        String local = version;
        if (local == null) {
            throw new IllegalStateException(
                    String.format("@NotNull method %s.%s must not return null",
                            "server/protocol/mskd/net/obj/BaseServerData",
                            "getVersion"));
        } else {
            return local;
        }
    }

    public Long getFid() {
        return fid;
    }

    public String getToken() {
        return token;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Валидация входных полей.
     */
    public @Nullable String baseValidate() {
        // Checks the fields in a fixed order and returns the message for the first null one, or
        // null when all are set; for example, with version set but fid and token null, the fid
        // message comes back.
        if (command == null) {
            return "поле command не заполнено";
        }
        if (version == null) {
            return "поле versionCode не заполнено";
        }
        if (fid == null) {
            return "поле fid не заполнено";
        }
        if (token == null) {
            return "поле token не заполнено";
        }
        return null;
    }

    /**
     * Returns null, meaning no errors; the shown overrides call super.validate() last, so they end
     * here rather than in baseValidate.
     */
    public @Nullable String validate() {
        return null;
    }
}
