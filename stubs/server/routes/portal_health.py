"""Track My Health: the patient's flowsheets, the MyChart server's Google Fit services
(setup, device links, reading uploads), and a stand-in for Google's side of Google Fit (its token
endpoint and the Fitness REST API on www.googleapis.com, reached through this server's HTTPS proxy).

Flowsheets are in data/portal_accounts.json (per account); Google accounts, their sign-in codes and
data points in data/portal_googlefit.json. Uploaded readings are added to the account's flowsheet
whose row has the reading's data type.
"""
import base64
import html
import re
import secrets
import time
import urllib.parse
import xml.etree.ElementTree as ET

from server import route, json_response, text_response, error, data, tls_names, LOCK
from routes.portal import API, _account, _accessible, _guid_of
from routes.features import _pdf

tls_names("www.googleapis.com")

STARTED_MS = int(time.time() * 1000)
DAY_MS = 24 * 60 * 60 * 1000
# the data types (FlowsheetDataType values) that Google Fit can fill
GOOGLE_FIT_TYPES = {32000, 32001, 32005, 32006, 32007, 32008, 32010, 32012, 32018, 32019, 32021}
GOOGLE_TOKENS = {}   # Google access or refresh token -> Google account


def _patient(req):
    """The signed-in account and the patient it asks about (one it may see), or an error response."""
    guid = _guid_of(req)
    if guid is None:
        return None, None, error(401, "not signed in")
    body = req.json() if req.method == "POST" and req.body and req.body[:1] == b"{" else {}
    patient = req.query.get("patient") or (body or {}).get("PatientAccountID") or guid
    if patient not in _accessible(guid):
        return None, None, error(403, "no access to this patient")
    return guid, patient, None


@route("GET", API + "/flowsheets")
def flowsheets(req):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    with LOCK:
        return json_response({"Flowsheets": _account(patient).get("flowsheets", [])})


def _rows(patient):
    rows = {}
    for sheet in _account(patient).get("flowsheets", []):
        if not sheet.get("Active"):
            continue
        for row in sheet.get("Rows", []):
            if row.get("DataType") in GOOGLE_FIT_TYPES:
                rows.setdefault(row["DataType"], row.get("Unit", ""))
    return rows


@route("GET", API + "/googlefit/info")
def googlefit_info(req):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    with LOCK:
        link = _account(patient).get("googleFit") or {}
        linked = bool(link.get("linkedId"))
        asked = req.query.get("linkedId")
        connected = linked and asked == link.get("linkedId")
        rows = _rows(patient)
        devices = list(link.get("devices", []))
    parts = ["<GoogleFitInfo><Enabled>true</Enabled><Valid>%s</Valid><SyncEnabled>true</SyncEnabled><MaxSyncDays>30</MaxSyncDays>"
             % ("true" if rows else "false"),
             "<LinkStatus><Linked>%s</Linked><Active>%s</Active></LinkStatus>" % (str(linked).lower(), str(linked).lower()),
             "<ConnectionStatus><Connected>%s</Connected><Enabled>%s</Enabled></ConnectionStatus>" % (str(connected).lower(), str(connected).lower()),
             "<Rows>"]
    parts += ["<Row><DataType>%d</DataType><Unit>%s</Unit></Row>" % (t, html.escape(u)) for t, u in sorted(rows.items())]
    parts.append("</Rows><LinkedDevices>")
    parts += ["<LinkedDevice><Id>%s</Id><Name>%s</Name><Info>%s</Info></LinkedDevice>"
              % (html.escape(d["Id"]), html.escape(d["Name"]), html.escape(d.get("Info", ""))) for d in devices]
    parts.append("</LinkedDevices></GoogleFitInfo>")
    return text_response("".join(parts), content_type="text/xml; charset=utf-8")


@route("POST", API + "/googlefit/link")
def googlefit_link(req):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    body = req.json() or {}
    if not body.get("DeviceID"):
        return error(400, "no device")
    with LOCK:
        link = _account(patient).setdefault("googleFit", {})
        link.setdefault("linkedId", "GF-" + patient + "-" + secrets.token_hex(4))
        devices = [d for d in link.setdefault("devices", []) if d["Id"] != body["DeviceID"]]
        devices.append({"Id": body["DeviceID"], "Name": body.get("DeviceName") or "Device", "Info": body.get("DeviceInfo") or ""})
        link["devices"] = devices
        return json_response({"LinkedID": link["linkedId"]})


@route("POST", API + "/googlefit/unlink")
def googlefit_unlink(req):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    device = (req.json() or {}).get("DeviceID")
    with LOCK:
        link = _account(patient).get("googleFit") or {}
        link["devices"] = [d for d in link.get("devices", []) if d["Id"] != device]
        if not link["devices"]:
            link.pop("linkedId", None)
        return json_response({"DeviceID": device})


def _local(tag):
    return tag.rsplit("}", 1)[-1]


@route("POST", API + "/googlefit/readings")
def googlefit_readings(req):
    """An AddExternalReadingsRequest (XML) of a linked device; the link identifies the account."""
    try:
        root = ET.fromstring(req.body.decode("utf-8"))
    except ET.ParseError:
        return error(400, "not XML")
    fields = {_local(e.tag): e for e in root}
    linked_id = (fields.get("ExternalLinkID").text or "") if "ExternalLinkID" in fields else ""
    with LOCK:
        account = next((a for a in data("portal_accounts")["accounts"].values()
                        if (a.get("googleFit") or {}).get("linkedId") == linked_id and linked_id), None)
        if account is None:
            return json_response({"Status": "Disconnected"})
        added = 0
        for reading in (fields["Readings"] if "Readings" in fields else []):
            values = {_local(e.tag): (e.text or "") for e in reading}
            data_type = int(values.get("DataType") or 0)
            for sheet in account.get("flowsheets", []):
                row = next((r for r in sheet.get("Rows", []) if r.get("DataType") == data_type), None)
                if row is not None:
                    sheet.setdefault("Readings", []).append({"ItemID": row["ItemID"], "Date": values.get("InstantTaken"),
                                                             "Value": float(values.get("NumericValue") or 0), "Source": "Google Fit"})
                    added += 1
                    break
        return json_response({"Status": "Success", "Added": added})


# --- Google's side: token endpoint and Fitness REST API (www.googleapis.com) ---

def _google_account(req):
    return GOOGLE_TOKENS.get(req.bearer() or "")


@route("POST", "/oauth2/v4/token")
def google_token(req):
    form = req.form()
    client = form.get("client_id", "")
    if not client.endswith(".apps.googleusercontent.com"):
        return json_response({"error": "invalid_client"}, 401)
    with LOCK:
        if form.get("grant_type") == "authorization_code":
            account = data("portal_googlefit")["codes"].get(form.get("code"))
            if account is None:
                return json_response({"error": "invalid_grant"}, 400)
            refresh = "1//" + secrets.token_urlsafe(16)
            GOOGLE_TOKENS[refresh] = account
        elif form.get("grant_type") == "refresh_token":
            refresh = form.get("refresh_token", "")
            account = GOOGLE_TOKENS.get(refresh)
            if account is None:
                return json_response({"error": "invalid_grant"}, 400)
        else:
            return json_response({"error": "unsupported_grant_type"}, 400)
        access = "ya29." + secrets.token_urlsafe(16)
        GOOGLE_TOKENS[access] = account
    answer = {"access_token": access, "expires_in": 3599, "token_type": "Bearer"}
    if form.get("grant_type") == "authorization_code":
        answer["refresh_token"] = refresh
    return json_response(answer)


def _points(account, source):
    points = []
    for p in data("portal_googlefit")["accounts"].get(account, {}).get(source, []):
        end_ms = STARTED_MS - int(p["daysAgo"] * DAY_MS)
        values = p["value"] if isinstance(p["value"], list) else [p["value"]]
        points.append({"endTimeNanos": str(end_ms * 1000000), "startTimeNanos": str(end_ms * 1000000),
                       "value": [{"fpVal": v} for v in values], "originDataSourceId": p.get("source", source)})
    return points


@route("GET", r"/fitness/v1/users/me/dataSources/(?P<source>[^/]+)/datasets/(?P<start>\d+)-(?P<end>\d+)")
def google_fit_dataset(req, source, start, end):
    account = _google_account(req)
    if account is None:
        return json_response({"error": {"code": 401, "message": "Invalid Credentials"}}, 401)
    source = urllib.parse.unquote(source)
    with LOCK:
        points = [p for p in _points(account, source) if int(start) <= int(p["endTimeNanos"]) <= int(end)]
    return json_response({"dataSourceId": source, "point": points})


@route("GET", r"/fitness/v1/users/me/dataSources/(?P<source>[^/]+)/dataPointChanges")
def google_fit_changes(req, source):
    account = _google_account(req)
    if account is None:
        return json_response({"error": {"code": 401, "message": "Invalid Credentials"}}, 401)
    since_ms = int(re.sub(r"\D", "", req.query.get("pageToken", "")) or 0)
    source = urllib.parse.unquote(source)
    with LOCK:
        points = [p for p in _points(account, source) if int(p["endTimeNanos"]) // 1000000 > since_ms]
    return json_response({"dataSourceId": source, "insertedDataPoint": points,
                          "nextPageToken": str(int(time.time() * 1000))})


# --- documents (document center attachments, test result scans) ---

def _content(doc):
    if doc.get("Extension", "").lower() == "pdf":
        return _pdf([doc["Name"], doc.get("Text", "")])
    return doc.get("Text", "").encode("utf-8")


@route("GET", API + r"/documents/(?P<doc_id>[\w.+-]+)")
def document(req, doc_id):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    with LOCK:
        doc = next((d for d in _account(patient).get("documents", []) if d["ID"] == doc_id), None)
    if doc is None:
        return error(404, "no such document")
    return json_response({"Attachment": {"ID": doc["ID"], "Name": doc["Name"], "Extension": doc.get("Extension", ""),
                                         "URL": "/documents/%s/content?patient=%s" % (urllib.parse.quote(doc["ID"]), urllib.parse.quote(patient))}})


@route("GET", API + r"/documents/(?P<doc_id>[\w.+-]+)/content")
def document_content(req, doc_id):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    with LOCK:
        doc = next((d for d in _account(patient).get("documents", []) if d["ID"] == doc_id), None)
    if doc is None:
        return error(404, "no such document")
    return text_response(base64.b64encode(_content(doc)).decode("ascii"))


@route("GET", API + "/testresults/blob")
def result_scan(req):
    _, patient, failed = _patient(req)
    if failed:
        return failed
    with LOCK:
        scan = next((s for s in _account(patient).get("resultScans", [])
                     if s["BlobKey"] == req.query.get("blobKey") and s["OrderID"] == req.query.get("eordId")), None)
    if scan is None:
        return error(404, "no such scan")
    return json_response({"Content": base64.b64encode(_pdf([scan["Name"], scan.get("Text", "")])).decode("ascii")})
