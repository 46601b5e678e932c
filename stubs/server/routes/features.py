"""Member-portal routes (a stand-in for the member site's REST services).

Explanation of benefits (list and detail), benefits usage (list and detail), coverage
documents (groups and a PDF built here), digital ID card (images built here, proxy lookup) and the
prescription transfer. Each call carries the CS-Security-Token that the member services' token step
(routes/core.py, /member/token/<key>) handed out for its service key; it is answered for that member
or a member they are proxy for, from data/features_members.json and data/users.json. The URLs are
the app's R.string values (benefits_*, digital_id*, transfer_process) on the environment's domain.
"""
import base64, datetime, re, struct, sys, urllib.parse, zlib

from server import route, json_response, error, data, Response, LOCK

MONTHS = ["Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"]


# --- who is asking ---

def _users():
    return data("users")["users"]


def _user(key):
    """The account whose guid, username or member number (mrn, leading zeros aside) is key."""
    for u in _users():
        if key is not None and key.lower() in (u["guid"].lower(), u["username"].lower(), u["mrn"].lstrip("0").lower()):
            return u
    return None


def _member(guid):
    return data("features_members")["members"].get(guid)


def _err(status, kind, value):
    return json_response({"ERROR": {kind: value}}, status)


def _service_user(req, service):
    """The account the token step handed this CS-Security-Token to for this service, else None."""
    tokens = getattr(sys.modules.get("routes.core"), "CS_TOKENS", {})
    entry = tokens.get(req.header("CS-Security-Token", "") or "")
    if not entry or entry[1] != service:
        return None
    return _user(entry[0])


def _allowed(caller, member_key):
    """The account behind member_key when the caller may see it: itself or one it is proxy for."""
    target = _user(member_key)
    if caller is None or target is None:
        return None
    if target["guid"] == caller["guid"] or target["guid"] in caller.get("proxies", []):
        return target
    return None


# --- dates ---

def _today():
    return datetime.date.today()


def _claim_date(claim):
    return _today() - datetime.timedelta(days=claim["days_ago"])


def _fmt_mmm(d):
    return "%04d-%s-%02d" % (d.year, MONTHS[d.month - 1], d.day)


def _parse_mmm(text):
    """"2024-Feb-29" (the app's yyyy-MMM-dd in English)."""
    y, m, d = text.split("-")
    return datetime.date(int(y), MONTHS.index(m[:1].upper() + m[1:3].lower()) + 1, int(d))


def _parse_mmddyyyy(text):
    return datetime.date(int(text[4:8]), int(text[0:2]), int(text[2:4]))


def _iso(text):
    """An ISO date, or a number of days before today (as the claims' days_ago)."""
    return _today() - datetime.timedelta(days=text) if isinstance(text, int) else datetime.date.fromisoformat(text)


def _money(value):
    return "%.2f" % value


# --- explanation of benefits ---

@route("GET", r"/member/benefits/eob/?")
def eob_list(req):
    user = _service_user(req, "EobHistorySearch")
    if user is None:
        return error(401, "no service token")
    member = _member(user["guid"])
    if member is None:
        return _err(404, "NOT_FOUND", "no plan for this member")
    try:
        low, high = _parse_mmm(req.query["date_min"]), _parse_mmm(req.query["date_max"])
        size, offset = int(req.query.get("window_size", "4")), int(req.query.get("offset", "0"))
    except (KeyError, ValueError):
        return _err(400, "VALIDATION", ["date_min:invalid"])
    found = [c for c in member["claims"] if low <= _claim_date(c) <= high]
    found.sort(key=_claim_date, reverse=True)
    page = found[offset:offset + size]
    claims = [{
        "date_of_service": _fmt_mmm(_claim_date(c)),
        "claim_number": c["claim_number"],
        "type_of_service": c["type_of_service"],
        "provider": c["provider"],
        "total_charges": _money(sum(float(l["provider_billed"]) for l in c["lines"])),
    } for c in page]
    return json_response({"eob": {"claims": claims, "meta": {
        "records_total": len(member["claims"]), "records_total_filtered": len(found)}}})


@route("GET", r"/member/benefits/eob/detail/(?P<number>[A-Za-z0-9]+)")
def eob_detail(req, number):
    user = _service_user(req, "EobClaimDetail")
    if user is None:
        return error(401, "no service token")
    member = _member(user["guid"])
    claim = next((c for c in (member or {}).get("claims", []) if c["claim_number"] == number), None)
    if claim is None:
        return _err(404, "NOT_FOUND", "no claim " + number)
    plan = data("features_members")["plans"][member["plan"]]
    group = member["groups"][0]
    day = _claim_date(claim)
    lines = [dict(l, date_of_service=_fmt_mmm(day), consumer_id=member["memberNumber"]) for l in claim["lines"]]
    total = lambda key: sum(float(l[key]) for l in claim["lines"])
    pay = claim["payment"]
    return json_response({"eob": {
        "claim_summary": {
            "patient": "%s %s" % (user["firstName"], user["lastName"]),
            "provider": claim["provider"],
            "diagnosis_description": claim["diagnosis_description"],
            "provider_account_number": claim["provider_account_number"],
            "plan_name": plan["name"],
            "group": group["groupName"],
            "subscriber": member["payee"],
            "group_number": group["groupNum"],
            "diagnosis_code": claim["diagnosis_code"],
            "claim_number": claim["claim_number"],
            "consumer_id": member["memberNumber"],
        },
        "claim_details": lines,
        "notes": claim["notes"],
        "payment_summary": {
            "statement_date": (day + datetime.timedelta(days=9)).strftime("%m/%d/%Y"),
            "payment_made_to": claim["provider"],
            "check_number": pay["check_number"],
            "check_date": (day + datetime.timedelta(days=7)).strftime("%m/%d/%Y"),
            "responsibility": _money(total("patient_responsibility")),
            "paid_by_plan": _money(total("plan_paid")),
            "charges_total": _money(total("provider_billed")),
            "charges_allowed": _money(total("plan_allowed")),
            "annual_deductible": pay["annual_deductible"],
            "coinsurance": pay["coinsurance"],
            "copay": pay["copay"],
        },
    }})


# --- benefits usage status ---

def _table(member, year):
    """The usage table name the list hands out and the detail request sends back."""
    return "MUS %d %s" % (year, member["memberNumber"])


def _covered_year(member, year):
    return _iso(member["coverageStart"]).year <= year <= _today().year


@route("GET", r"/member/benefits/usage/(?P<who>[^/]+)/year/(?P<year>[^/]+)")
def usage_list(req, who, year):
    caller = _service_user(req, "MusList")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    if member is None:
        return _err(404, "NOT_FOUND", "no plan for " + who)
    if not year.isdigit() or not _covered_year(member, int(year)):
        return _err(400, "VALIDATION", ["TableData"])
    plan = data("features_members")["plans"][member["plan"]]
    return json_response({"benefitsList": {
        "Table": _table(member, int(year)),
        "benefits": [{"BeneCatCd": c["BeneCatCd"], "BeneCatDsc": c["BeneCatDsc"]} for c in plan["categories"]],
    }})


def _usage_claim(claim, measure, day):
    paid = sum(float(l["plan_paid"]) for l in claim["lines"])
    own = sum(float(l["patient_responsibility"]) for l in claim["lines"])
    billed = sum(float(l["provider_billed"]) for l in claim["lines"])
    return {
        "ManAdj": "F", "Prv": claim["provider"], "ClmNo": claim["claim_number"],
        "NoSvcs": str(len(claim["lines"])) if measure == "visits" else "",
        "DOS": day.strftime("%m/%d/%Y"),
        "PlnPd": _money(paid), "PatRsp": _money(own), "PrvBlld": _money(billed), "BeneRcvd": _money(paid),
    }


@route("POST", r"/member/benefits/usage/detail/(?P<who>[^/]+)")
def usage_detail(req, who):
    caller = _service_user(req, "MusDetail")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    if member is None:
        return _err(404, "NOT_FOUND", "no plan for " + who)
    form = req.form()
    year = form.get("Year", "")
    if not year.isdigit() or form.get("TableData", "").replace("+", " ") != _table(member, int(year)):
        return _err(400, "VALIDATION", ["TableData"])
    year = int(year)
    plan = data("features_members")["plans"][member["plan"]]
    category = next((c for c in plan["categories"] if c["BeneCatCd"] == form.get("CategoryCode")), None)
    if category is None:
        return _err(400, "VALIDATION", ["CategoryCode"])
    claims = [c for c in member["claims"] if c["category"] == category["BeneCatCd"] and _claim_date(c).year == year]
    groups = []
    # the plan's limits and claims count under the member's first (medical) group
    for group in member["groups"][:1]:
        if _iso(group["from"]).year > year:
            continue
        # one entry a limit, each with its own description: the app joins them under their group
        for limit in category["limits"]:
            visits = limit["measure"] == "visits"
            used = len(claims) if visits else sum(float(l[limit["measure"]]) for c in claims for l in c["lines"])
            maximum = float(limit["AmtMax"])
            used = min(used, maximum)
            bene = {
                "LmtPrdStrt": "01/01/%d" % year, "LmtPrdEnd": "12/31/%d" % year, "LmtPer": "Year",
                "unit": limit["unit"], "BeneTyp": "Individual",
                "AmtMax": limit["AmtMax"], "AmtUsed": str(int(used)) if visits else _money(used),
                "AmtRem": str(int(maximum - used)) if visits else _money(maximum - used),
                "BeneDet": {
                    "YrTotAmt": str(len(claims)) if visits else _money(used),
                    "YrTotTtl": limit["LmtDsc"],
                    "Clms": [_usage_claim(c, limit["measure"], _claim_date(c)) for c in claims],
                },
            }
            groups.append({"CtrNo": group["contractNum"], "GrpNo": group["groupNum"], "GrpNm": group["groupName"],
                           "LmtLvl": "M", "Lmts": {"LmtCd": limit["LmtCd"], "LmtDsc": limit["LmtDsc"], "Benes": [bene]}})
    if not groups:
        return _err(404, "NOT_FOUND", "no coverage in %d" % year)
    return json_response({"benefitsDetails": {"benefitsDetailList": [{
        "SubNo": member["memberNumber"], "BeneCatCd": category["BeneCatCd"], "BeneCatDsc": category["BeneCatDsc"],
        "CtrGrpLvl": groups}]}})


# --- coverage documents ---

def _groups_on(member, day):
    return [g for g in member["groups"] if _iso(g["from"]) <= day] if _iso(member["coverageStart"]) <= day else []


@route("GET", r"/member/benefits/coverage/(?P<who>[^/]+)/date/(?P<date>[0-9]+)")
def coverage_info(req, who, date):
    caller = _service_user(req, "CoverageInformation")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    try:
        day = _parse_mmddyyyy(date)
    except ValueError:
        return _err(400, "VALIDATION", ["Date"])
    groups = _groups_on(member, day) if member else []
    if not groups:
        return _err(404, "NOT_FOUND", "no coverage on " + date)
    names = ["firstGroup", "secondGroup", "thirdGroup"]
    return json_response({"coverageDetails": {names[i]: {k: g[k] for k in ("GenericGroupNumber", "contractNum", "groupNum", "groupName")}
                                              for i, g in enumerate(groups[:3])}})


def _pdf(lines):
    """A one-page PDF (Helvetica) showing the lines of text."""
    text = "BT /F1 12 Tf 56 780 Td 16 TL " + " ".join(
        "(%s) '" % l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") for l in lines) + " ET"
    objects = [
        b"<< /Type /Catalog /Pages 2 0 R >>",
        b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        b"<< /Length %d >>\nstream\n" % len(text) + text.encode("latin-1") + b"\nendstream",
        b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    ]
    out = bytearray(b"%PDF-1.4\n")
    offsets = []
    for i, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % i + body + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)
    return bytes(out)


@route("POST", r"/member/benefits/coverage/pdf/(?P<who>[^/]+)")
def coverage_pdf(req, who):
    caller = _service_user(req, "CoverageDocumentsPDF")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    form = {k: v[-1] for k, v in urllib.parse.parse_qs(req.body.decode("utf-8"), keep_blank_values=True).items()}
    kinds = {"SOB": "Summary of Benefits and Coverage", "COC": "Certificate of Coverage"}
    try:
        day = _parse_mmddyyyy(form.get("Date", ""))
    except ValueError:
        return _err(400, "VALIDATION", ["Date"])
    group = next((g for g in (_groups_on(member, day) if member else [])
                  if g["groupNum"] == form.get("GroupNbr") and g["contractNum"] == form.get("ContractNbr")), None)
    if group is None or form.get("Type") not in kinds:
        return _err(404, "NOT_FOUND", "no document")
    plan = data("features_members")["plans"][member["plan"]]
    pdf = _pdf([kinds[form["Type"]], plan["name"], "Group: %s (%s)" % (group["groupName"], group["groupNum"]),
                "Contract: " + group["contractNum"], "Member: %s %s, %s" % (user["firstName"], user["lastName"], member["memberNumber"]),
                "In effect on " + day.strftime("%m/%d/%Y")])
    return Response(200, pdf, "application/pdf")


# --- digital ID card ---

# 5x7 glyphs, one hex byte a row (top first, bit 4 the left column)
GLYPHS = {ch: bytes.fromhex(rows) for ch, rows in (
    ("A", "0E11111F111111"), ("B", "1E11111E11111E"), ("C", "0E11101010110E"), ("D", "1E11111111111E"),
    ("E", "1F10101E10101F"), ("F", "1F10101E101010"), ("G", "0E11101711110F"), ("H", "1111111F111111"),
    ("I", "0E04040404040E"), ("J", "0702020202120C"), ("K", "11121418141211"), ("L", "1010101010101F"),
    ("M", "111B1515111111"), ("N", "11111915131111"), ("O", "0E11111111110E"), ("P", "1E11111E101010"),
    ("Q", "0E11111115120D"), ("R", "1E11111E141211"), ("S", "0F10100E01011E"), ("T", "1F040404040404"),
    ("U", "1111111111110E"), ("V", "11111111110A04"), ("W", "1111111515150A"), ("X", "11110A040A1111"),
    ("Y", "1111110A040404"), ("Z", "1F01020408101F"), ("0", "0E11131519110E"), ("1", "040C040404040E"),
    ("2", "0E11010204081F"), ("3", "1F02040201110E"), ("4", "02060A121F0202"), ("5", "1F101E0101110E"),
    ("6", "0608101E11110E"), ("7", "1F010204080808"), ("8", "0E11110E11110E"), ("9", "0E11110F01020C"),
    ("-", "0000001F000000"), (".", "00000000000C0C"), (":", "000C0C000C0C00"), ("/", "00010204081000"),
    ("(", "02040808080402"), (")", "08040202020408"), (",", "000000000C0408"), ("#", "0A0A1F0A1F0A0A"),
    (" ", "00000000000000"))}


def _card(lines, colour):
    """A 480x300 PNG of an ID card side: a coloured band and the lines of text (5x7 font, 3x)."""
    w, h, scale = 480, 300, 3
    px = [[(255, 255, 255)] * w for _ in range(h)]
    for y in range(0, 60):
        px[y] = [colour] * w
    y0 = 16
    for n, line in enumerate(lines):
        ink = (255, 255, 255) if n == 0 else (20, 20, 20)
        x0 = 16
        for ch in line.upper():
            glyph = GLYPHS.get(ch, GLYPHS[" "])
            for row in range(7):
                for col in range(5):
                    if glyph[row] >> (4 - col) & 1:
                        for dy in range(scale):
                            for dx in range(scale):
                                if y0 + row * scale + dy < h and x0 + col * scale + dx < w:
                                    px[y0 + row * scale + dy][x0 + col * scale + dx] = ink
            x0 += 6 * scale
        y0 += 56 if n == 0 else 32
    raw = b"".join(b"\x00" + bytes(c for p in row for c in p) for row in px)
    chunk = lambda tag, body: struct.pack(">I", len(body)) + tag + body + struct.pack(">I", zlib.crc32(tag + body) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


@route("GET", r"/member/digitalid/proxy/(?P<who>[^/]+)/can/proxy/for")
def digital_id_proxies(req, who):
    caller = _service_user(req, "ProxyFor")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    if member is None:
        return _err(404, "NOT_FOUND", "no plan for " + who)
    entries = [{"ID_CONSUMER": user["guid"], "NAME": "%s, %s" % (user["lastName"], user["firstName"]),
                "DATE_ACCESS_STARTS": _iso(member["coverageStart"]).isoformat(), "DATE_ACCESS_ENDS": ""}]
    for guid, access in member.get("proxyAccess", {}).items():
        other = _user(guid)
        entries.append({"ID_CONSUMER": guid, "NAME": "%s, %s" % (other["lastName"], other["firstName"]),
                        "DATE_ACCESS_STARTS": access["starts"], "DATE_ACCESS_ENDS": access["ends"]})
    return json_response({"proxies": {"CAN_PROXY_FOR": entries}})


@route("GET", r"/member/digitalid/(?P<who>[^/]+)")
def digital_id(req, who):
    caller = _service_user(req, "MemberIdCardDetail")
    if caller is None:
        return error(401, "no service token")
    user = _allowed(caller, who)
    member = _member(user["guid"]) if user else None
    if member is None:
        return _err(404, "NOT_FOUND", "no plan for " + who)
    plan = data("features_members")["plans"][member["plan"]]
    group = member["groups"][0]
    front = _card(["TALNORO HEALTH", "%s %s" % (user["firstName"], user["lastName"]), "MEMBER ID " + member["memberNumber"],
                   "GROUP " + group["groupNum"], plan["name"], "SINCE " + _iso(member["coverageStart"]).isoformat()], (0, 94, 140))
    back = _card(["MEMBER SERVICES", "CALL 1-888-555-0100", "PHARMACY 1-888-555-0188", "NURSE LINE 1-888-555-0199",
                  "CONTRACT " + group["contractNum"], "MAIL PO BOX 3403 SEATTLE WA"], (90, 90, 90))
    return json_response({"Front": base64.b64encode(front).decode(), "Back": base64.b64encode(back).decode()})


# --- prescription transfer ---

@route("POST", r"/member/rx/transfer/?")
def transfer(req):
    caller = _service_user(req, "RXSSPostTransfers")
    if caller is None:
        return error(401, "no service token")
    try:
        body = req.json()
    except ValueError:
        return _err(400, "VALIDATION", ["body:not JSON"])
    checks = [("firstName", r".+"), ("lastName", r".+"), ("memberId", r"[A-Za-z0-9]{5,}"),
              ("dateOfBirth", r"\d{2}/\d{2}/\d{4}"), ("dayPhone", r"\d{10}"), ("zipCode", r"\d{5}"), ("state", r"[A-Za-z]{2}")]
    for field, pattern in checks:
        value = str(body.get(field, ""))
        if not re.fullmatch(pattern, re.sub(r"[^0-9]", "", value) if field == "dayPhone" else value):
            return _err(400, "VALIDATION", [field + ":invalid"])
    pharmacies = body.get("pharmacies") or []
    if not pharmacies or not pharmacies[0].get("currentPharmacy") or not pharmacies[0].get("prescriptions"):
        return _err(400, "VALIDATION", ["currentPharmacy:missing"])
    for rx in pharmacies[0]["prescriptions"]:
        if not rx.get("medicationName"):
            return _err(400, "VALIDATION", ["medicationName:missing"])
    allowed = {caller["guid"]} | set(caller.get("proxies", []))
    numbers = {(_member(g) or {}).get("memberNumber", "").lstrip("0") for g in allowed}
    if body["memberId"].lstrip("0").upper() not in {n.upper() for n in numbers} and _allowed(caller, body["memberId"]) is None:
        return _err(400, "VALIDATION", ["memberId:not a member you can act for"])
    with LOCK:
        data("features_members")["transfers"].append(dict(body, by=caller["guid"]))
    return Response(201, b"", "application/json")
