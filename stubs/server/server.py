#!/usr/bin/env python3
"""Local stand-in for the app's back ends (a stand-in, not the real services).

    python3 stubs/server/server.py [--port 8089] [--host 127.0.0.1]

One HTTP server on 127.0.0.1 that answers what the app's services answer, computed from the
request and from the data files in stubs/server/data (loaded once at start; changes live in
memory). Each area of the app has its routes in a module in stubs/server/routes/ (imported at
start), with the @route decorator below. --port 0 takes a free port; the first line printed is
"listening on http://HOST:PORT".

The same port also speaks HTTPS (a connection that opens with a TLS handshake), and it is an HTTPS
proxy (CONNECT) for the fixed host names the app's code names: either way TLS ends here, with a
certificate made at start (openssl) for 127.0.0.1, localhost and the names routes add with
tls_names(). GET /__cert gives that certificate (PEM) for a client to trust, GET /__tls_names the
host names (wildcards as *.domain) that a client sends through the proxy.
"""
import argparse, base64, hashlib, hmac, importlib, json, os, pkgutil, re, ssl, subprocess, sys, tempfile, threading, time
import urllib.parse
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_DIR = os.path.join(HERE, "data")
ROUTES = []          # (method, compiled pattern, handler)
LOCK = threading.RLock()
DATA = {}            # file name without .json -> parsed content, shared by all routes
TLS_NAMES = ["DNS:localhost", "IP:127.0.0.1"]   # subjectAltName entries of the certificate
TLS = {}             # "context": the server-side SSLContext, "cert": the certificate (PEM)


def route(method, pattern):
    """Registers handler(req, **groups) for METHOD (or '*') and a regex over the path."""
    def wrap(fn):
        ROUTES.append((method.upper(), re.compile("^" + pattern + "$"), fn))
        return fn
    return wrap


def data(name):
    """The parsed data file stubs/server/data/<name>.json (the live, in-memory copy)."""
    with LOCK:
        if name not in DATA:
            with open(os.path.join(DATA_DIR, name + ".json"), encoding="utf-8") as f:
                DATA[name] = json.load(f)
        return DATA[name]


def data_path(name):
    return os.path.join(DATA_DIR, name)


def tls_names(*names):
    """Adds host names (wildcards allowed) to the certificate; call at import time of a route module."""
    TLS_NAMES.extend("DNS:" + n for n in names)


class Request:
    def __init__(self, handler, body):
        self.handler = handler
        self.method = handler.command
        parts = urllib.parse.urlsplit(handler.path)
        self.path = parts.path
        self.query = {k: v[-1] for k, v in urllib.parse.parse_qs(parts.query, keep_blank_values=True).items()}
        self.headers = handler.headers
        self.body = body
        self.tls = getattr(handler, "tls", False)
        self.host = handler.headers.get("Host", "127.0.0.1")
        self.base = "%s://%s" % ("https" if self.tls else "http", self.host)
        cookie = SimpleCookie()
        cookie.load(handler.headers.get("Cookie", ""))
        self.cookies = {k: m.value for k, m in cookie.items()}

    def header(self, name, default=None):
        return self.headers.get(name, default)

    def json(self):
        return json.loads(self.body or b"null")

    def form(self):
        return {k: v[-1] for k, v in urllib.parse.parse_qs(self.body.decode("utf-8"), keep_blank_values=True).items()}

    def bearer(self):
        auth = self.header("Authorization", "")
        return auth[7:] if auth.lower().startswith("bearer ") else None


class Response:
    def __init__(self, status=200, body=b"", content_type="application/json", headers=None):
        self.status = status
        self.body = body if isinstance(body, bytes) else body.encode("utf-8")
        self.headers = [("Content-Type", content_type)] + list(headers or [])

    def header(self, name, value):
        self.headers.append((name, value))
        return self

    def cookie(self, name, value, path="/"):
        return self.header("Set-Cookie", "%s=%s; Path=%s" % (name, value, path))


class Stream(Response):
    """A response whose body is written while it is produced (e.g. text/event-stream): chunks is an
    iterable of str or bytes; the connection closes when it ends or the client goes away."""
    def __init__(self, chunks, content_type="text/event-stream", headers=None):
        Response.__init__(self, 200, b"", content_type, headers)
        self.chunks = chunks


def json_response(obj, status=200, headers=None):
    return Response(status, json.dumps(obj), "application/json", headers)


def text_response(text, status=200, content_type="text/plain; charset=utf-8"):
    return Response(status, text, content_type)


def error(status, message):
    return json_response({"error": message, "status": status}, status)


# --- JWT (HS256) for the access tokens the sign-in routes issue and the others check ---
SECRET = b"local-stub-server"


def _b64(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def _unb64(text):
    return base64.urlsafe_b64decode(text + "=" * (-len(text) % 4))


def jwt_encode(claims, lifetime=3600):
    now = int(time.time())
    claims = dict({"iat": now, "exp": now + lifetime}, **claims)
    head = _b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode())
    body = _b64(json.dumps(claims).encode())
    sig = _b64(hmac.new(SECRET, (head + "." + body).encode(), hashlib.sha256).digest())
    return head + "." + body + "." + sig


def jwt_decode(token):
    """The claims of a token this server issued and that has not expired, else None."""
    try:
        head, body, sig = token.split(".")
        good = _b64(hmac.new(SECRET, (head + "." + body).encode(), hashlib.sha256).digest())
        claims = json.loads(_unb64(body))
    except (ValueError, AttributeError):
        return None
    if not hmac.compare_digest(sig, good) or claims.get("exp", 0) < time.time():
        return None
    return claims


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if not QUIET:
            sys.stderr.write("%s %s\n" % (self.command, self.path))

    def handle_any(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        req = Request(self, body)
        resp = None
        for method, pattern, fn in ROUTES:
            m = pattern.match(req.path)
            if m and method in ("*", req.method):
                try:
                    resp = fn(req, **m.groupdict())
                except Exception as e:  # a broken route answers 500, the server goes on
                    import traceback; traceback.print_exc()
                    resp = error(500, "%s: %s" % (type(e).__name__, e))
                break
        if resp is None:
            resp = error(404, "no route for %s %s" % (req.method, req.path))
        if isinstance(resp, Stream):
            return self.stream(resp)
        self.send_response(resp.status)
        for k, v in resp.headers:
            self.send_header(k, v)
        self.send_header("Content-Length", str(len(resp.body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(resp.body)

    def stream(self, resp):
        self.send_response(resp.status)
        for k, v in resp.headers:
            self.send_header(k, v)
        self.send_header("Cache-Control", "no-cache")
        self.send_header("Connection", "close")
        self.end_headers()
        self.close_connection = True
        try:
            for chunk in resp.chunks:
                self.wfile.write(chunk if isinstance(chunk, bytes) else chunk.encode("utf-8"))
                self.wfile.flush()
        except (BrokenPipeError, ConnectionResetError, ssl.SSLError, OSError):
            pass
        finally:
            close = getattr(resp.chunks, "close", None)
            if close:
                close()

    def do_CONNECT(self):
        """HTTPS proxy: TLS for the requested host ends here and its requests go to the routes."""
        self.send_response(200, "Connection Established")
        self.end_headers()
        self.wfile.flush()
        try:
            tunnel = TLS["context"].wrap_socket(self.connection, server_side=True)
        except (ssl.SSLError, OSError):
            self.close_connection = True
            return
        Handler(tunnel, self.client_address, self.server, tls=True)
        self.close_connection = True

    def __init__(self, request, client_address, server, tls=False):
        self.tls = tls
        BaseHTTPRequestHandler.__init__(self, request, client_address, server)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = handle_any


class Server(ThreadingHTTPServer):
    """Plain HTTP, and HTTPS on the same port: a connection whose first byte opens a TLS handshake."""
    def finish_request(self, request, client_address):
        try:
            request.settimeout(30)
            first = request.recv(1, socket_peek())
            request.settimeout(None)
        except OSError:
            return
        if first == b"\x16":
            try:
                request = TLS["context"].wrap_socket(request, server_side=True)
            except (ssl.SSLError, OSError):
                return
            Handler(request, client_address, self, tls=True)
        else:
            Handler(request, client_address, self)


def socket_peek():
    import socket
    return socket.MSG_PEEK


def make_certificate():
    """A self-signed certificate for TLS_NAMES, made with the openssl command."""
    folder = tempfile.mkdtemp(prefix="stub-server-tls-")
    key, cert = os.path.join(folder, "key.pem"), os.path.join(folder, "cert.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                    "-keyout", key, "-out", cert, "-subj", "/CN=local stub server",
                    "-addext", "subjectAltName=" + ",".join(TLS_NAMES)],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    with open(cert, encoding="ascii") as f:
        TLS["cert"] = f.read()
    TLS["context"] = context


@route("GET", "/__cert")
def certificate(req):
    return text_response(TLS["cert"], content_type="application/x-pem-file")


@route("GET", "/__tls_names")
def certificate_names(req):
    return json_response([n[4:] for n in TLS_NAMES if n.startswith("DNS:") and n != "DNS:localhost"])


@route("GET", "/__health")
def health(req):
    return json_response({"ok": True, "routes": len(ROUTES)})


def load_routes():
    sys.path.insert(0, HERE)
    import routes
    for info in sorted(pkgutil.iter_modules(routes.__path__), key=lambda i: i.name):
        importlib.import_module("routes." + info.name)


QUIET = False


def main(argv=None):
    global QUIET
    ap = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--quiet", action="store_true", help="log no requests")
    args = ap.parse_args(argv)
    QUIET = args.quiet
    sys.modules.setdefault("server", sys.modules[__name__])
    load_routes()
    make_certificate()
    httpd = Server((args.host, args.port), Handler)
    httpd.daemon_threads = True
    print("listening on http://%s:%d" % httpd.server_address[:2], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
